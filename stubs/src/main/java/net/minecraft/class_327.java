// Game stand-in (host, plain): the text renderer; every character is 6 pixels wide, lines 9 high.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.codePointCount(0, text.length()) * 6;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** The longest start of the text that fits the width. */
    public String method_27523(String text, int width) {
        return text.substring(0, text.offsetByCodePoints(0, Math.min(text.codePointCount(0, text.length()), Math.max(0, width / 6))));
    }
}
