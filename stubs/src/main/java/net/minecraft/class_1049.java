// Game stand-in (host, plain): a texture read from the resource manager by its id when registered.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class class_1049 extends class_1044 {
    public final class_2960 field_5224;
    /** The bytes read and the image decoded from them; null when loading failed. */
    public byte[] data;
    public class_1011 image;

    public class_1049(class_2960 id) {
        this.field_5224 = id;
    }

    @Override
    public void method_4625(class_3300 manager) {
        try (InputStream in = manager.method_14486(field_5224).orElseThrow(() -> new IOException("No resource " + field_5224)).get()) {
            data = in.readAllBytes();
            image = class_1011.method_4309(new ByteArrayInputStream(data));
        } catch (IOException e) {
            System.err.println("[host] Failed to load texture " + field_5224 + ": " + e);
        }
    }

    @Override
    public void close() {
        if (image != null) image.close();
    }
}
