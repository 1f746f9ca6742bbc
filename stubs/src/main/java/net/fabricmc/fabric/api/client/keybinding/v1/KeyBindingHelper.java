// Fabric API stand-in (host, plain): registers the mods' key bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }

    /** The bound key; the binding itself gives its code (method_1444). */
    public static class_304 getBoundKeyOf(class_304 keyBinding) {
        return keyBinding;
    }
}
