// Game stand-in (host, plain): a key binding (translation key, bound key code, category) that
// counts its presses; the keyboard stand-in presses every binding bound to a key.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> ALL = new CopyOnWriteArrayList<>();
    private final String translationKey;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    /** The bound key code. */
    public int method_1444() {
        return code;
    }

    /** True once for each press not yet taken. */
    public synchronized boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** A key press outside screens: every binding bound to that key counts it. */
    public static void onKeyPressed(int code) {
        for (class_304 binding : ALL) {
            if (binding.code == code) synchronized (binding) { binding.timesPressed++; }
        }
    }
}
