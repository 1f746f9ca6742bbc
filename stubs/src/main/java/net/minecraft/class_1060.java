// Game stand-in (host, plain): the texture manager, a map from id to registered texture.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1060 {
    /** Registered textures by id, for a test to read. */
    public final Map<class_2960, class_1044> textures = new LinkedHashMap<>();

    public synchronized class_1044 method_4619(class_2960 id) {
        // An unknown id gives null here; the game creates and registers a resource texture for it.
        return textures.get(id);
    }

    /** Registers a texture, loading its contents first; an earlier texture under that id is closed. */
    public synchronized void method_4616(class_2960 id, class_1044 texture) {
        texture.method_4625(class_310.method_1551().method_1478());
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    public void method_65876(class_2960 id, class_1044 texture) {
        method_4616(id, texture);
    }

    public synchronized void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) old.close();
    }
}
