// Game stand-in (host, plain): a chat HUD message (added tick, text, signature, indicator) and a
// visible (wrapped) line of one.
package net.minecraft;

public record class_303(int comp_892, class_2561 comp_893, class_7469 signature, class_7591 comp_894) {
    /** The indicator's icon, or null. */
    public class_7591.class_7592 method_58742() {
        return comp_894 == null ? null : comp_894.comp_900();
    }

    public record class_7590(int comp_895, class_5481 comp_896, class_7591 comp_897, boolean comp_898) {
    }
}
