/*
 * Changes how class_338 draws and stores chat lines, for the server and with chat tabs switched
 * on. While the HUD is drawn, the tab buttons are placed in rows just above the top visible
 * message, and every read of the message list in three methods is swapped for the selected tab's
 * visible messages. Each new line is given its arrival time in TabManager.tickTimes and passed to
 * TabManager.filterMessage. method_44813 calls TabManager.init first, and the literal 100 in two
 * methods can be raised to Integer.MAX_VALUE.
 */
package de.solterio.lucas.frogmod.mixin.chat;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.chat.ChatType;
import de.solterio.lucas.frogmod.chat.TabManager;
import de.solterio.lucas.frogmod.discord.Presence;

import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_3532;
import net.minecraft.class_7469;
import net.minecraft.class_7591;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudMixin {

    @Shadow public abstract double method_1814();

    @Shadow protected abstract int method_44752();

    @Shadow public abstract int method_1813();

    @Shadow public abstract boolean method_1819();

    @Shadow public abstract int method_1811();

    @Shadow public int field_2066;

    /**
     * Runs just before method_1805 is called inside method_75804, and only when the HUD is
     * interactable.
     */
    @Inject(method = "method_75804", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_338;method_1805(Lnet/minecraft/class_338$class_12233;IIZ)V"))
    private void renderTabs(class_332 context, class_327 textRenderer, int currentTick, int mouseX, int mouseY, boolean interactable, boolean hovered, CallbackInfo ci) {
        if (!interactable || !FrogMod.config.getBoolean("chatTabs") || !Presence.isOnServer()) {
            return;
        }

        float chatScale = (float)this.method_1814();
        int scaledWindowHeight = context.method_51443();
        // Rounded down after dividing by the scale: a height of 480 at scale 1.0 gives 440.
        int chatBottom = class_3532.method_15375((float)(scaledWindowHeight - 40) / chatScale);
        int visibleMessages = TabManager.selected != null ? TabManager.selected.getVisibleMessages().size() : 0;
        // The top edge is one line height per shown message, capped by method_1813() and reduced
        // by the field_2066 offset; with 9-pixel lines, a cap of 10, 4 messages and an offset of
        // 0, 440 - 36 = 404.
        int chatTop = chatBottom - this.method_44752() * Math.min(this.method_1813(), visibleMessages - this.field_2066);

        // AtomicInteger is used only as a mutable counter the lambda can change.
        AtomicInteger x = new AtomicInteger();
        AtomicInteger y = new AtomicInteger(chatTop);

        TabManager.tabs.forEach(tab -> {
            // This sync runs before the visibility check, so hidden tabs still keep the team-tab
            // setting equal to the opposite of their hidden flag.
            if (tab.type == ChatType.TEAM && FrogMod.config.canSeeTeamTabSetting() == tab.isTabHidden()) {
                FrogMod.config.setCanSeeTeamTabSetting(!tab.isTabHidden());
            }
            if (!tab.field_22764 || tab.isTabDisabled() || tab.isTabHidden()) return;
            // A tab that would go past method_1811() starts a new row at x = 0, one tab height
            // higher, so rows build upward from chatTop.
            if (x.get() + tab.method_25368() > this.method_1811()) {
                x.set(0);
                y.addAndGet(-tab.method_25364());
            }
            tab.applyChatPosition(x.get(), y.get());
            tab.method_25394(context, mouseX, mouseY, 0);
            x.addAndGet(tab.method_25368());
        });

    }


    /**
     * Each GETFIELD of field_2064 in the three methods gets the selected tab's messages; with no
     * tab selected it gets an empty list, so nothing is shown.
     */
    @ModifyExpressionValue(method = {"method_71990", "method_1805", "method_1802"}, at = @At(value = "FIELD", target = "Lnet/minecraft/class_338;field_2064:Ljava/util/List;", opcode = Opcodes.GETFIELD))
    private List<class_303.class_7590> filterMessages(List<class_303.class_7590> original) {
        if (!this.method_1819() || !FrogMod.config.getBoolean("chatTabs") || !Presence.isOnServer()) {
            return original;
        }

        return TabManager.selected != null ? TabManager.selected.getVisibleMessages() : List.of();
    }

    @Inject(method = "method_44811", at = @At("TAIL"))
    private void addMessage(class_2561 message, class_7469 signatureData, class_7591 indicator, CallbackInfo ci, @Local class_303 chatHudLine) {
        // The time is saved before the feature checks, so timestamps in ChatHudLineMixin work even
        // with tabs off or off the server.
        TabManager.tickTimes.put(chatHudLine.comp_892(), LocalTime.now());
        if (!FrogMod.config.getBoolean("chatTabs") || !Presence.isOnServer()) {
            return;
        }

        // false is passed as the second argument here; TabManager decides which tabs get the line.
        TabManager.filterMessage(chatHudLine, false);
    }

    @Inject(method = "method_44813", at = @At("HEAD"))
    private void refresh(CallbackInfo ci) {
        TabManager.init();
    }

    /**
     * Every literal 100 in both methods is replaced, and only while increase_message_history is
     * on.
     */
    @ModifyExpressionValue(method = {"method_1815", "method_58744"}, at = @At(value = "CONSTANT", args = "intValue=100"))
    private int changeHist(int original){
        if(FrogMod.config.getBoolean("increase_message_history")){
            return Integer.MAX_VALUE;
        }
        return original;
    }
}
