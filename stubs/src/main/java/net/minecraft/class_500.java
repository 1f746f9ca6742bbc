// Game stand-in (host, plain): the multiplayer screen.
package net.minecraft;

public class class_500 extends class_437 {
    protected final class_437 field_3049;

    public class_500(class_437 parent) {
        super(class_2561.method_43471("multiplayer.title"));
        this.field_3049 = parent;
    }
}
