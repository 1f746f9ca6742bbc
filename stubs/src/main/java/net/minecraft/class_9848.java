// Game stand-in (host, plain): ARGB colour helpers.
package net.minecraft;

public final class class_9848 {
    private class_9848() {
    }

    public static int method_61324(int alpha, int red, int green, int blue) {
        return (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }

    /** The RGB colour with the alpha given as 0..1. */
    public static int method_71346(float alpha, int rgb) {
        return Math.round(Math.clamp(alpha, 0f, 1f) * 255) << 24 | rgb & 0xFFFFFF;
    }
}
