// Game stand-in (host, plain): a click event of a text part; an open-URL value arrives decoded
// through the game's URI codec class_5699.field_55622.
package net.minecraft;

public record class_2558(class_2559 method_10845, String method_10844) {
    public class_2558 {
        if (method_10845 == class_2559.field_11749)
            method_10844 = class_5699.field_55622.parse(method_10844).getOrThrow().toString();
    }

    public enum class_2559 {
        field_11749, field_11750
    }
}
