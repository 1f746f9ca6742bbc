// Game stand-in (host, plain): a text field holding its text; typing goes through setText here.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private boolean editable = true;
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public String method_1882() {
        return text;
    }

    /** Sets the text, cut to the maximum length. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    /** Whether focus may move away from the field; the stand-in has no focus navigation. */
    public void method_1856(boolean focusUnlocked) {
    }
}
