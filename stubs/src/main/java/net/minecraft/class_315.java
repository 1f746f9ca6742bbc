// Game stand-in (host, plain): the game options; saving the pack list writes options.txt.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class class_315 {
    private final File optionsFile;
    private final class_7172<Double> chatOpacity = new class_7172<>(1.0);
    private final class_7172<Double> textBackgroundOpacity = new class_7172<>(0.5);

    public class_315(File runDirectory) {
        this.optionsFile = new File(runDirectory, "options.txt");
    }

    /** Stores the enabled resource packs and writes the options file. */
    public void method_49598(class_3283 manager) {
        try {
            Files.createDirectories(optionsFile.toPath().getParent());
            // Writes only this line, replacing the whole file; no resource reload follows, unlike
            // the game.
            Files.writeString(optionsFile.toPath(), "resourcePacks:[\"" + String.join("\",\"", manager.method_29210()) + "\"]\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public class_7172<Double> method_42542() {
        return chatOpacity;
    }

    public class_7172<Double> method_42550() {
        return textBackgroundOpacity;
    }
}
