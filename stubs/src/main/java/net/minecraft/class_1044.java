// Game stand-in (host, plain): a texture; the stand-in keeps no GPU side.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    /** Loads the contents when the texture manager registers it; nothing to load by default. */
    public void method_4625(class_3300 manager) {
    }

    @Override
    public void close() {
    }
}
