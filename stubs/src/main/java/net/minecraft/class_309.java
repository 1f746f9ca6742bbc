// Game stand-in (host, plain): the keyboard.
package net.minecraft;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }
}
