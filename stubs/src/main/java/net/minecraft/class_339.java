// Game stand-in (host, plain): a clickable widget with bounds, message, active/visible flags and a
// click hook; drawing does nothing.
package net.minecraft;

import java.time.Duration;

/**
 * Keeps bounds, message, flags and focus as the game's widget does, but draws nothing and gives no
 * narration, where the game leaves both for each widget to supply.
 */
public abstract class class_339 implements class_364, class_6379 {
    private int x, y;
    public int field_22758, field_22759;
    public boolean field_22763 = true, field_22764 = true;
    private class_2561 message;
    private boolean hovered, focused;
    public class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** Render: notes the hover state, then draws the widget (which draws nothing here). */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        hovered = method_25405(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    protected void method_47399(class_6382 builder) {
    }

    protected class_5250 method_25360() {
        return message.method_27661();
    }

    /** Mouse click: an active, visible widget under the mouse takes it through its click hook. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Unlike the game, no mouse button is checked and no click sound plays before the hook
        // runs.
        if (!field_22763 || !method_25405(click.x(), click.y())) return false;
        method_25348(click, doubled);
        return true;
    }

    /** The click hook. */
    public void method_25348(class_11909 click, boolean doubled) {
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < method_55442() && mouseY < method_55443();
    }

    public boolean method_49606() {
        return hovered;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public int method_55442() {
        return x + field_22758;
    }

    public int method_55443() {
        return y + field_22759;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * The delay is ignored here, whereas the game stores it for the tooltip.
     */
    public void method_47402(Duration delay) {
    }
}
