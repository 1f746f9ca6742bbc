// Game stand-in (host, plain): the resource manager of one namespace over its packs (the last
// added pack wins).
package net.minecraft;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_3294 implements class_3300 {
    private final class_3264 type;
    private final String namespace;
    private final List<class_3259> packs = new ArrayList<>();

    public class_3294(class_3264 type, String namespace) {
        this.type = type;
        this.namespace = namespace;
    }

    public void method_24233(class_3259 pack) {
        packs.add(pack);
    }

    @Override
    public Optional<class_7367<InputStream>> method_14486(class_2960 id) {
        for (int i = packs.size() - 1; i >= 0; i--) {
            class_7367<InputStream> opener = packs.get(i).method_14405(type, id);
            if (opener != null) return Optional.of(opener);
        }
        return Optional.empty();
    }
}
