// Game stand-in (host, plain): the login network handler; a login success starts play.
package net.minecraft;

public class class_635 {
    private final class_2535 field_3707;
    private final class_310 field_3710;
    private final class_437 field_3708;

    public class_635(class_2535 connection, class_310 client, class_642 serverInfo, class_437 parentScreen) {
        this.field_3707 = connection;
        this.field_3710 = client;
        this.field_3708 = parentScreen;
    }

    /**
     * Login success goes straight to play here; the game's handler enters the configuration phase
     * first.
     */
    public void method_12587(class_2905 packet) {
        class_634 play = new class_634(field_3710, field_3707, new class_8675(packet.comp_2189(), null));
        field_3707.listener = play;
        field_3710.setNetworkHandler(play);
    }

    public void method_12584(class_2909 packet) {
        field_3707.method_10747(packet.comp_2279());
    }

    public void method_10839(class_9812 info) {
        field_3710.method_1507(field_3708);
    }
}
