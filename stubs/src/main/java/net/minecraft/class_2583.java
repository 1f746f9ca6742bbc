// Game stand-in (host, plain): a text style (colour, bold, click event).
package net.minecraft;

public record class_2583(class_5251 method_10973, boolean method_10984, class_2558 method_10970) {
    public static final class_2583 field_24360 = new class_2583(null, false, null);

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, method_10984, method_10970);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(method_10973, bold, method_10970);
    }

    /** Bold is what the mods use for unread tabs. */
    public class_2583 method_10978(Boolean italic) {
        // Sets bold here, not italic as in the game.
        return method_10982(italic);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(method_10973, method_10984, clickEvent);
    }

    public class_2583 method_27706(class_124 formatting) {
        return method_27703(class_5251.method_27717(formatting.color));
    }
}
