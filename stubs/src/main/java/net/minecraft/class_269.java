// Game stand-in (host, plain): the scoreboard: objectives in display slots and their lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);
    private final Map<class_266, List<class_9011>> lines = new HashMap<>();

    public synchronized class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public synchronized void method_1158(class_8646 slot, class_266 objective) {
        slots.put(slot, objective);
    }

    /** The lines of an objective, highest score first. */
    public synchronized Collection<class_9011> method_1184(class_266 objective) {
        return objective == null ? List.of() : new ArrayList<>(lines.getOrDefault(objective, List.of()));
    }

    public synchronized void setLines(class_266 objective, List<class_9011> entries) {
        lines.put(objective, new ArrayList<>(entries));
    }
}
