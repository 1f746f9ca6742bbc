// Game stand-in (host, plain): the resource pack manager over <gameDir>/resourcepacks: "vanilla"
// plus "file/<name>" for each file there; enabling or disabling answers false for an unknown id
// or a change that does nothing.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class class_3283 {
    private final Path folder;
    private final Set<String> enabled = new LinkedHashSet<>(List.of("vanilla"));

    public class_3283(Path folder) {
        this.folder = folder;
    }

    /** Available pack ids. */
    public Collection<String> method_29206() {
        // Rescans the folder each call; the game lists packs from its last scan.
        List<String> ids = new ArrayList<>(List.of("vanilla"));
        if (Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                files.map(file -> "file/" + file.getFileName()).sorted().forEach(ids::add);
            } catch (IOException ignored) {
            }
        }
        return ids;
    }

    /** Enabled pack ids. */
    public synchronized Collection<String> method_29210() {
        enabled.retainAll(method_29206());
        return List.copyOf(enabled);
    }

    public synchronized boolean method_49427(String id) {
        return method_29206().contains(id) && enabled.add(id);
    }

    public synchronized boolean method_49428(String id) {
        return method_29206().contains(id) && enabled.remove(id);
    }
}
