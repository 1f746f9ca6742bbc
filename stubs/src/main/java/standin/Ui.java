// Test-facing helper (host side, plain): finds widgets by their label and clicks them through the
// current screen, as a player's mouse would, after a frame has placed them.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_437;

public final class Ui {
    private Ui() {
    }

    /** Every widget of the screen, those inside list entries included. */
    public static List<class_339> widgets(class_437 screen) {
        List<class_339> found = new ArrayList<>();
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_4265<?> list) {
                for (class_4265.class_4266<?> entry : list.method_25396()) {
                    for (class_364 inner : entry.method_25396()) if (inner instanceof class_339 widget) found.add(widget);
                }
            } else if (child instanceof class_339 widget) {
                found.add(widget);
            }
        }
        return found;
    }

    /** The labels of the screen's widgets. */
    public static List<String> labels(class_437 screen) {
        return widgets(screen).stream().map(widget -> widget.method_25369().getString()).toList();
    }

    /** The screen's widget labelled text, or null. */
    public static class_339 find(class_437 screen, String text) {
        return widgets(screen).stream().filter(widget -> widget.method_25369().getString().equals(text)).findFirst().orElse(null);
    }

    /** Renders a frame (a list first scrolls to the widget's entry), then clicks the widget's centre
     *  through the current screen; true if taken. */
    public static boolean click(class_310 client, class_339 widget) {
        for (class_364 child : client.field_1755.method_25396()) {
            if (child instanceof class_4265<?> list) {
                list.method_25396().stream().filter(entry -> entry.method_25396().contains(widget)).findFirst().ifPresent(list::scrollTo);
            }
        }
        client.method_1523(true);
        return client.field_1755.method_25402(new class_11909(widget.method_46426() + widget.method_25368() / 2, widget.method_46427() + widget.method_25364() / 2, 0), false);
    }

    /** Clicks the current screen's widget labelled text. */
    public static boolean click(class_310 client, String text) {
        client.method_1523(true); // labels follow their settings on render
        class_339 widget = find(client.field_1755, text);
        if (widget == null) throw new IllegalArgumentException("No widget '" + text + "' on " + client.field_1755.getClass().getSimpleName() + ", only " + labels(client.field_1755));
        return click(client, widget);
    }
}
