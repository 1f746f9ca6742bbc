// Game stand-in (host, plain): the network handler part shared by configuration and play.
package net.minecraft;

public abstract class class_8673 {
    protected final class_310 field_45588;
    protected final class_2535 field_45589;

    protected class_8673(class_310 client, class_2535 connection, class_8675 state) {
        this.field_45588 = client;
        this.field_45589 = connection;
    }

    /** A custom payload from the server: the brand is stored, others go to the payload receivers. */
    public void method_52780(class_2658 packet) {
        class_8710 payload = packet.comp_1646();
        if (payload instanceof class_8709 brand) {
            this.brand = brand.comp_1677();
        } else {
            method_52801(payload);
        }
    }

    private String brand;

    public String method_52790() {
        return brand;
    }

    protected void method_52801(class_8710 payload) {
    }

    public class_2535 method_48296() {
        return field_45589;
    }

    public void method_52787(class_2596 packet) {
        if (field_45589.method_10758()) field_45589.server.receive(packet);
    }

    /** The connection ended: the client disconnects and shows the screen after a disconnect. */
    public void method_10839(class_9812 info) {
        field_45588.method_76795();
        class_310.method_73360(field_45588, false, false);
    }
}
