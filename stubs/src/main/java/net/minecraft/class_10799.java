// Game stand-in (host, plain): render pipeline names (no rendering: draw calls ignore them).
package net.minecraft;

public final class class_10799 {
    public static final Object field_56883 = "gui_textured";

    private class_10799() {
    }
}
