// Game stand-in (host, plain): a packet byte buffer (strings only, which is all the mods write).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_9129 {
    private final Deque<String> values = new ArrayDeque<>();

    public void writeString(String value) {
        // No length limit applies here, unlike the game's buffer, which rejects a string over its
        // maximum length.
        values.addLast(value);
    }

    public String readString() {
        return values.removeFirst();
    }
}
