// Game stand-in (host, plain): text formatting codes (only the ones used).
package net.minecraft;

public enum class_124 {
    field_1080(0xAAAAAA), field_1054(0xFFFF55), field_1061(0xFF5555);

    public final int color;

    class_124(int color) {
        this.color = color;
    }
}
