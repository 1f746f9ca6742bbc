// Game stand-in (host, plain): the chat HUD with its message history (newest first), the wrapped
// visible lines, scrolling, and the lines the last frame showed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public class class_338 {
    private final class_310 client;
    /** Messages, newest first. */
    public final List<class_303> field_2061 = new ArrayList<>();
    /** Wrapped visible lines, newest first. */
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();
    /** The lines the last rendered frame showed, bottom (newest) first, for a test to read. */
    public List<class_303.class_7590> shownLines = List.of();
    public int field_2066;
    public boolean field_2067;
    private int lastAddedTick = Integer.MIN_VALUE;

    public class_338(class_310 client) {
        this.client = client;
    }

    /** Draws the chat: the visible lines from the scroll position up (faded ones skipped unless interactable). */
    public void method_75804(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean interactable, boolean hovered) {
        List<class_303.class_7590> shown = new ArrayList<>();
        method_1805((line, y) -> shown.add(line), context.method_51443() - 40, currentTick, interactable);
        shownLines = shown;
    }

    public void method_1805(class_12233 consumer, int bottom, int currentTick, boolean interactable) {
        List<class_303.class_7590> lines = this.field_2064;
        int count = 0;
        for (int i = field_2066; i < lines.size() && count < method_1813(); i++) {
            class_303.class_7590 line = lines.get(i);
            if (!interactable && currentTick - line.comp_895() >= 200) continue;
            consumer.accept(line, bottom - ++count * method_44752());
        }
    }

    /** The number of lines shown at the current scroll position. */
    public int method_71990() {
        return Math.max(0, Math.min(method_1813(), this.field_2064.size() - field_2066));
    }

    public void method_1812(class_2561 message) {
        method_44811(message, null, null);
    }

    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        // The client tick, kept distinct from the previous message's so each line has its own key.
        lastAddedTick = Math.max(client.field_1705.ticks, lastAddedTick + 1);
        class_303 line = new class_303(lastAddedTick, message, signature, indicator);
        method_58744(line);
        method_1815(line);
    }

    /** Wraps the message into visible lines, keeping a scrolled view in place. */
    private void method_58744(class_303 message) {
        int width = (int) Math.floor(method_1811() / method_1814());
        class_7591.class_7592 icon = message.method_58742();
        if (icon != null) width -= icon.field_39766 + 4 + 2;
        List<class_5481> wrapped = class_341.method_1850(message.comp_893(), width, client.field_1772);
        for (int i = 0; i < wrapped.size(); i++) {
            if (method_1819() && field_2066 > 0) {
                field_2067 = true;
                method_1802(1);
            }
            field_2064.addFirst(new class_303.class_7590(message.comp_892(), wrapped.get(i), message.comp_894(), i == wrapped.size() - 1));
        }
        while (field_2064.size() > 100) field_2064.removeLast();
    }

    private void method_1815(class_303 message) {
        field_2061.addFirst(message);
        while (field_2061.size() > 100) field_2061.removeLast();
    }

    /** Scrolls by amount lines, within the visible lines. */
    public void method_1802(int amount) {
        field_2066 += amount;
        int size = this.field_2064.size();
        if (field_2066 > size - method_1813()) field_2066 = size - method_1813();
        if (field_2066 <= 0) {
            field_2066 = 0;
            field_2067 = false;
        }
    }

    /** Clears the messages and lines. */
    public void method_1808(boolean clearHistory) {
        // clearHistory is ignored here; the game also clears the sent-message history when it is
        // true.
        field_2064.clear();
        field_2061.clear();
        field_2066 = 0;
    }

    /** Rebuilds the visible lines from the messages. */
    public void method_44813() {
        field_2064.clear();
        field_2066 = 0;
        field_2061.reversed().forEach(this::method_58744);
    }

    public void method_1817() {
        method_44813();
    }

    public int method_1811() {
        // Fixed here; the game derives it from the chat width option.
        return 320;
    }

    public int method_1813() {
        // Fixed here; the game derives it from the chat height options.
        return method_1819() ? 20 : 10;
    }

    public double method_1814() {
        // Fixed here; the game reads the chat scale option.
        return 1.0;
    }

    public boolean method_1819() {
        return client.field_1755 instanceof class_408;
    }

    protected int method_44752() {
        return client.field_1772.field_2000;
    }

    /** Opens a new chat screen through the factory. */
    public void method_73202(class_11732 method, BiFunction<String, Boolean, ? extends class_408> factory) {
        client.method_1507(factory.apply("", false));
    }

    /** Takes each shown line with its y. */
    public interface class_12233 {
        void accept(class_303.class_7590 line, int y);
    }

    public enum class_11732 {
        field_62004
    }
}
