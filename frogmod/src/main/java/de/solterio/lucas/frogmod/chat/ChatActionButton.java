/*
 * Draws a chat-styled clickable label whose text comes from the translation key
 * "frogmod.gui.chat.action_button." plus the id, with extra as its argument. The caller places it
 * through applyChatPosition, and clicks go straight to the supplied Callback. Each frame it reads
 * the client's chat opacity options, and it only stores the visible supplier for callers to check.
 */
package de.solterio.lucas.frogmod.chat;

import de.solterio.lucas.frogmod.FrogMod;

import java.util.function.BooleanSupplier;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.minecraft.class_9848;

public class ChatActionButton extends class_339 {
    public final String id;
    private final class_2561 extra;
    public final BooleanSupplier visible;
    private final Callback callback;
    private final class_327 textRenderer;

    public ChatActionButton(String id, class_2561 extra, BooleanSupplier visible, Callback callback, class_327 textRenderer) {
        super(0, 0, 0, 0, class_2561.method_43469("frogmod.gui.chat.action_button." + id, extra));
        // The size is the measured label text plus 4 in each direction, so drawing the text at an
        // offset of 2 leaves an equal margin on every side.
        field_22758 = textRenderer.method_27525(class_2561.method_43469("frogmod.gui.chat.action_button." + id, extra)) + 4;
        field_22759 = textRenderer.field_2000 + 4;
        this.id = id;
        this.extra = extra;
        this.visible = visible;
        this.callback = callback;
        this.textRenderer = textRenderer;
    }

    public void applyChatPosition(int x, int y) {
        method_46421(x);
        method_46419(y);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // draw background
        int chatBackgroundColor = (int) (255 * Math.min(1, FrogMod.client.field_1690.method_42550().method_41753()));
        // Only the top byte is set, so the background is black with the option's alpha; for
        // example, 0.5 gives 127, which is the colour 0x7F000000.
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, (chatBackgroundColor << 24));

        // draw text
        float chatOpacity = FrogMod.client.field_1690.method_42542().method_41753().floatValue() * 0.9F + 0.1F;
        context.method_27535(textRenderer, class_2561.method_43469("frogmod.gui.chat.action_button." + id, extra), method_46426() + 2, method_46427() + 2, class_9848.method_71346(chatOpacity, 0xFFFFFF));
    }


    @Override
    protected void method_47399(class_6382 builder) {

    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        callback.onClick(click, doubled);
    }

    public interface Callback {
        void onClick(class_11909 click, boolean doubled);

    }
}
