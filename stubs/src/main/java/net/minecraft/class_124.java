// Game stand-in (host, plain): text formatting codes (only the ones used).
package net.minecraft;

public enum class_124 {
    field_1080(0xAAAAAA), field_1054(0xFFFF55), field_1061(0xFF5555), field_1067(0), field_1073(0);

    public final Integer color;

    class_124(int color) {
        this.color = color == 0 ? null : color;
    }
}
