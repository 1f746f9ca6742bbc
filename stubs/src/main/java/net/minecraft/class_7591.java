// Game stand-in (host, plain): a chat message indicator (color bar, icon, hover text) and its icon.
package net.minecraft;

public record class_7591(int comp_899, class_7591.class_7592 comp_900, class_2561 comp_901, String comp_902) {
    private static final class_7591 SYSTEM = new class_7591(0xD0D0D0, null, class_2561.method_43470("System message"), "System");

    /** The indicator of a system message. */
    public static class_7591 method_44751() {
        return SYSTEM;
    }

    public static final class class_7592 {
        public final int field_39766;

        public class_7592(int width) {
            this.field_39766 = width;
        }
    }
}
