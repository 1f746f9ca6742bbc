// Game stand-in (host, plain): a texture backed by an image in memory.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final Supplier<String> name;
    private class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    @Override
    public void close() {
        if (image != null) image.close();
        image = null;
    }

    @Override
    public String toString() {
        return "class_1043[" + name.get() + "]";
    }
}
