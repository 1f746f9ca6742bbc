// Host helper (plain): types a line into the chat screen and presses Enter, as a player does.
package standin;

import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_408;

public final class Chat {
    private Chat() {
    }

    /** Opens the chat screen, renders a frame, sets the text and presses Enter (257). */
    public static void type(class_310 client, String text) {
        client.execute(() -> {
            client.method_1507(new class_408("", false));
            client.method_1523(true);
            class_408 screen = (class_408) client.field_1755;
            screen.field_2382.method_1852(text);
            screen.method_25404(new class_11908(257));
        });
    }
}
