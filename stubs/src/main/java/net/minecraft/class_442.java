// Game stand-in (host, plain): the title screen with its Multiplayer button.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    @Override
    protected void method_25426() {
        method_2249(this.field_22790 / 4 + 48, 24);
    }

    /** Adds the normal buttons from row y on, rows spacingY apart; returns the next free row. */
    private int method_2249(int y, int spacingY) {
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), button -> this.field_22787.method_1507(new class_500(this)))
                .method_46433(this.field_22789 / 2 - 100, y + spacingY).method_46437(200, 20).method_46431());
        return y + spacingY * 2;
    }
}
