// Game stand-in (host, plain): the language manager.
package net.minecraft;

public class class_1076 {
    public String method_4669() {
        // Always en_us here, not the selected language.
        return "en_us";
    }
}
