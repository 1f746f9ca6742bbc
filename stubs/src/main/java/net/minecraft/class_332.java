// Game stand-in (host, plain): the draw context. No rendering: draw calls do nothing.
package net.minecraft;

public class class_332 {
    private final int width, height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }
}
