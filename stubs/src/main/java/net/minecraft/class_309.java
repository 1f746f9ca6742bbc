// Game stand-in (host, plain): the keyboard: key presses go to the open screen, else to the key
// bindings; F3 combinations (F3+D clears the chat).
package net.minecraft;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    /** A key press as the window reports it (GLFW code, e.g. 82 for R, 257 Enter, 256 Escape). */
    public void onKey(int key) {
        client.execute(() -> {
            if (client.field_1755 != null) client.field_1755.method_25404(new class_11908(key));
            else class_304.onKeyPressed(key);
        });
    }

    /** The key pressed while F3 is held; true when it was a known combination. */
    public boolean method_1468(class_11908 input) {
        if (input.comp_4795() == 68) {
            client.field_1705.method_1743().method_1808(false);
            return true;
        }
        // Only D is handled here; the game knows many more F3 keys.
        return false;
    }
}
