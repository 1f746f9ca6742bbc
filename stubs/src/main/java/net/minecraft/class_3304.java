// Game stand-in (host, plain): the reloadable resource manager. A reload puts a fresh active
// manager in place and ends in the reload logger's finish, as the game's reload does.
package net.minecraft;

import java.io.InputStream;
import java.util.Optional;

public class class_3304 implements class_3300 {
    public class_6861 field_36391 = new class_6861();
    /** The reload logger; its finish runs at the end of each reload. */
    public final class_6360 reloadLogger = new class_6360();

    /** Reloads the resources. */
    public void reload() {
        field_36391 = new class_6861();
        reloadLogger.method_36562();
    }

    @Override
    public Optional<class_7367<InputStream>> method_14486(class_2960 id) {
        return field_36391.method_14486(id);
    }
}
