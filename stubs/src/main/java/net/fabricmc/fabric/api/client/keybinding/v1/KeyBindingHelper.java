// Fabric API stand-in (host, plain): registers the mods' key bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    /** The registered bindings, for a test to read. */
    public static final List<class_304> REGISTERED = new CopyOnWriteArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        REGISTERED.add(keyBinding);
        return keyBinding;
    }

    /** The bound key; the binding itself gives its code (method_1444). */
    public static class_304 getBoundKeyOf(class_304 keyBinding) {
        return keyBinding;
    }
}
