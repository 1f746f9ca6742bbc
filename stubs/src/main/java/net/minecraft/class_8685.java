// Game stand-in (host, plain): a player's skin textures and model.
package net.minecraft;

public record class_8685(class_12079.class_10726 body, class_12079.class_10726 cape, class_12079.class_10726 elytra, class_7920 model, boolean secure) {
    public enum class_7920 {
        field_41122("slim"),
        field_41123("default");

        private final String name;

        class_7920(String name) {
            this.name = name;
        }

        public String method_52856() {
            return name;
        }
    }
}
