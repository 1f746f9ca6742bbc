// Mod Menu API stand-in (host, plain): what a mod's "modmenu" entrypoint implements.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
