// Game stand-in (host, plain): a button drawn with sprites (nothing is drawn here).
package net.minecraft;

public class class_344 extends class_4185 {
    public final class_8666 textures;

    public class_344(int x, int y, int width, int height, class_8666 textures, class_4185.class_4241 onPress, class_2561 message) {
        super(x, y, width, height, message, onPress);
        this.textures = textures;
    }
}
