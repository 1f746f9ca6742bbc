// Game stand-in (host, plain): wraps chat text into lines at word boundaries to fit a width.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_341 {
    private class_341() {
    }

    /** The text's lines; text that fits on one line comes back as itself, with its style. */
    public static List<class_5481> method_1850(class_2561 text, int width, class_327 textRenderer) {
        List<class_5481> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = null;
            for (String word : paragraph.split(" ", -1)) {
                if (line != null && textRenderer.method_1727(line + " " + word) > width) {
                    lines.add(class_2561.method_43470(line).method_10862(text.method_10866()));
                    line = word;
                } else {
                    line = line == null ? word : line + " " + word;
                }
            }
            lines.add(class_2561.method_43470(line).method_10862(text.method_10866()));
        }
        if (lines.size() == 1 && text instanceof class_5481 ordered) return List.of(ordered);
        return lines;
    }
}
