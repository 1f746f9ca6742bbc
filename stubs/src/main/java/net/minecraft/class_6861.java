// Game stand-in (host, plain): the active resource manager, one namespace manager per namespace.
package net.minecraft;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_6861 implements class_3300 {
    public final Map<String, class_3294> field_36389 = new HashMap<>();

    @Override
    public Optional<class_7367<InputStream>> method_14486(class_2960 id) {
        class_3294 manager = field_36389.get(id.method_12836());
        return manager == null ? Optional.empty() : manager.method_14486(id);
    }
}
