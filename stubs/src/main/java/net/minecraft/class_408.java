// Game stand-in (host, plain): the chat screen.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String text, boolean draft) {
        super(class_2561.method_43471("chat_screen.title"));
    }
}
