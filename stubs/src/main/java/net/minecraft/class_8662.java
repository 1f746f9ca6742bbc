// Game stand-in (host, plain): a button with an icon sprite whose text may be hidden (kept as its
// message), and its builder.
package net.minecraft;

public class class_8662 extends class_4185 {
    public final class_2960 texture;
    public final boolean hideText;

    class_8662(int width, int height, class_2561 message, class_2960 texture, boolean hideText, class_4185.class_4241 onPress) {
        super(0, 0, width, height, message, onPress);
        this.texture = texture;
        this.hideText = hideText;
    }

    public static class_8663 method_52723(class_2561 message, class_4185.class_4241 onPress, boolean hideText) {
        return new class_8663(message, onPress, hideText);
    }

    public static class class_8663 {
        private final class_2561 message;
        private final class_4185.class_4241 onPress;
        private final boolean hideText;
        private int width = 150, height = 20;
        private class_2960 texture;

        class_8663(class_2561 message, class_4185.class_4241 onPress, boolean hideText) {
            this.message = message;
            this.onPress = onPress;
            this.hideText = hideText;
        }

        public class_8663 method_52725(int width) {
            this.width = width;
            return this;
        }

        /**
         * This stub ignores the texture width and height, unlike the game's builder, which keeps
         * both to draw the icon.
         */
        public class_8663 method_52727(class_2960 texture, int textureWidth, int textureHeight) {
            this.texture = texture;
            return this;
        }

        public class_8662 method_52724() {
            return new class_8662(width, height, message, texture, hideText, onPress);
        }
    }
}
