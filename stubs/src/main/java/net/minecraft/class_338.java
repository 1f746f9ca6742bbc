// Game stand-in (host, plain): the chat HUD with its message history.
package net.minecraft;

public class class_338 {
    private final class_310 client;

    public class_338(class_310 client) {
        this.client = client;
    }

    public void method_1812(class_2561 message) {
    }

    public void method_1808(boolean clearHistory) {
    }
}
