// Game stand-in (host, plain): the toast manager; shown toasts are recorded (and printed) in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_374 {
    /** Every toast shown, oldest first, for a test to read. */
    public final List<class_370> shown = Collections.synchronizedList(new ArrayList<>());

    public void method_1999(class_370 toast) {
        // Shown at once here; the game queues toasts.
        shown.add(toast);
        System.out.println("[host] toast " + toast);
    }
}
