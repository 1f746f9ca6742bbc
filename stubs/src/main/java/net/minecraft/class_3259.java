// Game stand-in (host, plain): a resource pack in a folder: <root>/<type dir>/<namespace>/<path>.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class class_3259 {
    private final class_9224 info;
    private final Path root;

    public class_3259(class_9224 info, Path root) {
        this.info = info;
        this.root = root;
    }

    /** The opener of that resource, null when the pack lacks it. */
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        Path file = root.resolve(type.method_14413()).resolve(id.method_12836()).resolve(id.method_12832());
        return Files.isRegularFile(file) ? class_7367.create(file) : null;
    }

    /** The namespaces this pack has for that type: the folders under its type dir. */
    public Set<String> method_14406(class_3264 type) {
        try (Stream<Path> dirs = Files.list(root.resolve(type.method_14413()))) {
            // Every folder counts here, where the game skips names that are not valid namespaces.
            return dirs.filter(Files::isDirectory).map(dir -> dir.getFileName().toString()).collect(Collectors.toSet());
        } catch (IOException e) {
            return Set.of();
        }
    }
}
