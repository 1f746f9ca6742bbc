// Game stand-in (host, plain): a player's skin textures and model.
package net.minecraft;

public record class_8685(class_12079.class_10726 body, class_12079.class_10726 cape, class_12079.class_10726 elytra, class_7920 model, boolean secure) {
    public enum class_7920 {
        field_41122, field_41123
    }
}
