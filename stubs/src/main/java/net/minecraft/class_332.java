// Game stand-in (host, plain): the draw context. No rendering: draw calls do nothing.
package net.minecraft;

/**
 * Every draw call has an empty body, unlike the game's draw context, which renders text, fills and
 * textures; only the height is kept.
 */
public class class_332 {
    private final int height;

    public class_332(int height) {
        this.height = height;
    }

    public int method_51443() {
        return height;
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_52706(Object pipeline, class_2960 sprite, int x, int y, int width, int height) {
    }

    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }
}
