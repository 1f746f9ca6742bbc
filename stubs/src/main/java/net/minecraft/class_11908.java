// Game stand-in (host, plain): a key press: GLFW key code, scan code and modifiers.
package net.minecraft;

public record class_11908(int comp_4795, int scancode, int modifiers) {
    public class_11908(int key) {
        this(key, 0, 0);
    }
}
