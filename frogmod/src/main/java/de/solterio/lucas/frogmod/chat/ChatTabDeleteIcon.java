/*
 * A small chat-tab icon that shows a minimize dash or a trash symbol, depending on the minimize
 * supplier. It can also switch to a check mark while setConfirming has put it into a confirming
 * state. Rendering clears that state whenever method_49606() is false, so the confirmation only
 * lasts while that holds.
 */
package de.solterio.lucas.frogmod.chat;

import de.solterio.lucas.frogmod.FrogMod;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.minecraft.class_9848;

public class ChatTabDeleteIcon extends class_339 {
    private static final String TRASH = "\uD83D\uDDD1";
    private static final String CONFIRM = "✔";
    private static final String MINIMIZE = "–";



    private final class_327 textRenderer;
    public final Supplier<Boolean> minimize;

    private boolean confirming = false;

    public ChatTabDeleteIcon(class_327 textRenderer, Supplier<Boolean> minimize) {
        // The supplier is read once here to size the icon, so a later change between the dash and
        // the trash symbol keeps the old width.
        super(0, 0, 0, 0, class_2561.method_43470(minimize.get() ? MINIMIZE : TRASH));
        field_22758 = textRenderer.method_1727(minimize.get() ? MINIMIZE : TRASH) + 6;
        field_22759 = textRenderer.field_2000 + 6;
        this.textRenderer = textRenderer;
        this.minimize = minimize;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (!method_49606()) confirming = false;

        float chatOpacity = FrogMod.client.field_1690.method_42542().method_41753().floatValue() * 0.9F + 0.1F;
        // The text colour is 0xFF5555 while method_49606() is true and 0x888888 otherwise, scaled
        // by the chat text opacity.
        int color = method_49606() ? 0xFF5555 : 0x888888;
        // The check mark takes priority over the dash and the trash symbol.
        context.method_25303(textRenderer, confirming ? CONFIRM : minimize.get() ? MINIMIZE : TRASH, method_46426() + 3, method_46427() + 3, class_9848.method_71346(chatOpacity, color));
    }

    @Override
    protected void method_47399(class_6382 builder) {

    }

    public void setConfirming(boolean confirming) {
        this.confirming = confirming;
    }

    public boolean isConfirming() {
        return confirming;
    }
}
