// Game stand-in (host, plain): the multiplayer screen: the saved server list (one join button per
// server) and a Back button.
package net.minecraft;

public class class_500 extends class_437 {
    protected final class_437 field_3049;
    private class_641 field_3040;
    protected class_4267 field_3043;

    public class_500(class_437 parent) {
        super(class_2561.method_43471("multiplayer.title"));
        this.field_3049 = parent;
    }

    @Override
    protected void method_25426() {
        field_3040 = new class_641(this.field_22787);
        field_3043 = method_37063(new class_4267(this, this.field_22787, this.field_22789, this.field_22790 - 96, 32, 36));
        field_3043.method_20125(field_3040);
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> method_25419())
                .method_46433(this.field_22789 / 2 - 75, this.field_22790 - 28).method_46437(150, 20).method_46431());
    }

    public class_641 servers() {
        return field_3040;
    }

    /** Joins a listed server, as its entry's button does. */
    public void join(class_642 server) {
        class_412.method_36877(this, this.field_22787, class_639.method_2950(server.field_3761), server, false, null);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(field_3049);
    }
}
