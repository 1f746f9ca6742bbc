// Game stand-in (host, plain): the resource manager.
package net.minecraft;

import java.io.InputStream;
import java.util.Optional;

public interface class_3300 {
    /** The opener of the resource with that id, empty when no pack has it. */
    Optional<class_7367<InputStream>> method_14486(class_2960 id);
}
