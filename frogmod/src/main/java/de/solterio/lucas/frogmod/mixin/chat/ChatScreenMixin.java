/*
 * Hooks the chat screen class_408 so that chat tabs handle clicks, sending and layout while the
 * player is on the server and chat tabs are on. Clicks go first to each tab's delete icon, then
 * the tab itself, then the selected tab's action buttons, and the first one that handles it
 * cancels the screen's own handling. Plain messages are sent through the selected tab, private
 * message commands open the target's tab, and replies can go to the open private tab. On setup the
 * input field is switched off when the selected tab cannot send, and the action buttons are drawn
 * along the bottom edge.
 */
package de.solterio.lucas.frogmod.mixin.chat;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.chat.ChatTab;
import de.solterio.lucas.frogmod.chat.ChatType;
import de.solterio.lucas.frogmod.chat.TabManager;
import de.solterio.lucas.frogmod.discord.Presence;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_342;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public abstract class ChatScreenMixin {

    @Shadow public class_342 field_2382;

    @Shadow public abstract void method_44056(String chatText, boolean addToHistory);

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void mouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        if (!FrogMod.config.getBoolean("chatTabs") || !Presence.isOnServer()) {
            return;
        }

        for (ChatTab tab : TabManager.tabs) {
            if (tab.isTabDisabled() || tab.isTabHidden()) continue;
            // Deleting takes two clicks: the first arms the icon, the second deletes the tab and
            // disarms it again.
            if (tab.deleteIcon.method_25402(click, doubled)) {
                if (tab.deleteIcon.isConfirming()) {
                    TabManager.deleteTab(tab);
                    tab.deleteIcon.setConfirming(false);
                } else {
                    tab.deleteIcon.setConfirming(true);
                }
                cir.setReturnValue(true);
                return;
            }
            if (tab.method_25402(click, doubled)) {
                cir.setReturnValue(true);
                return;
            }
            if (TabManager.selected == tab) {
                // The buttons are iterated over a copy, so a click handler that changes
                // actionButtons does not disturb the loop; anyMatch stops at the first button that
                // handles the click.
                if (new ArrayList<>(tab.actionButtons).stream().anyMatch(actionButton -> actionButton.visible.getAsBoolean() && actionButton.method_25402(click, doubled))) {
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }

    /**
     * Runs just before method_45730 is called in method_44056; the private message branch does not
     * cancel, so the command is still sent.
     */
    @Inject(method = "method_44056", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_634;method_45730(Ljava/lang/String;)V"), cancellable = true)
    private void sendChatCommand(String chatText, boolean addToHistory, CallbackInfo ci) {
        if (!FrogMod.config.getBoolean("chatTabs") || !Presence.isOnServer()) {
            return;
        }

        // Private message commands open the target's tab
        if (chatText.startsWith("/msg ") || chatText.startsWith("/tell ") || chatText.startsWith("/whisper ") || chatText.startsWith("/w ") || chatText.startsWith("/message ")) {
            // The target is the second word split on spaces: "/msg Alex hi" gives "Alex".
            String target = chatText.split(" ")[1];
            // Names equal to the local player's name, ignoring case, get no tab.
            if (target.equalsIgnoreCase(FrogMod.client.method_1548().method_1676())) {
                return;
            }

            ChatTab privateTab = TabManager.getPrivateTab(target);

            // The tab only opens when the selected tab is neither the all-messages tab nor already
            // this one.
            if (TabManager.selected != TabManager.ALL_TAB && privateTab != TabManager.selected) {
                TabManager.openTab(privateTab);
            }
        }
        else if ((chatText.startsWith("/reply ") || chatText.startsWith("/r ")) && TabManager.selected != null && TabManager.selected.type == ChatType.PRIVATE && FrogMod.config.getBoolean("ignore_reply_in_private_tab")) {
            // Everything after the first space is kept: "/r see you" becomes "see you", which the
            // private tab then sends to its partner in place of the reply command.
            String message = chatText.substring(chatText.indexOf(" ") + 1);
            ci.cancel();
            TabManager.selected.sendMessage(message);
        }
    }

    @Inject(method = "method_44056", cancellable = true, at = @At(value = "INVOKE", target = "Lnet/minecraft/class_634;method_45729(Ljava/lang/String;)V"))
    private void sendChatMessage(String chatText, boolean addToHistory, CallbackInfo ci) {
        // Needs a player, chat tabs on, being on the server and a selected tab; otherwise the
        // message is sent as normal.
        if (FrogMod.client.field_1724 == null || !FrogMod.config.getBoolean("chatTabs") || !Presence.isOnServer() || TabManager.selected == null) {
            return;
        }

        // The normal send is cancelled, so the text goes out only through the selected tab's
        // sendMessage.
        ci.cancel();
        TabManager.selected.sendMessage(chatText);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void init(CallbackInfo ci) {
        // Tabs are set up the first time the screen opens when none is selected yet.
        if (TabManager.selected == null) {
            TabManager.init();
        }
        // The tab with the newest message is opened once and then forgotten; otherwise the current
        // tab's messages are marked as read.
        if (FrogMod.config.getBoolean("auto_switch_tab_on_new_message") && TabManager.lastMessageTab != null) {
            TabManager.openTab(TabManager.lastMessageTab);
            TabManager.lastMessageTab = null;
        } else if (TabManager.selected != null) {
            TabManager.selected.readMessages();
        }
        // Typing stays allowed unless tabs are active on the server and the selected tab refuses
        // to send; the flag is applied to the field both through field_22763 and through
        // method_1888.
        boolean canSend = TabManager.selected == null || TabManager.selected.canSendMessage() || !FrogMod.config.getBoolean("chatTabs") || !Presence.isOnServer();
        this.field_2382.field_22763 = canSend;
        this.field_2382.method_1888(canSend);
    }

    @Inject(method = "method_25404", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_408;method_44056(Ljava/lang/String;Z)V"), cancellable = true)
    private void keyPressed(class_11908 input, CallbackInfoReturnable<Boolean> cir) {
        // Returning false here skips the following method_44056 call, so nothing is sent from a
        // tab that cannot send.
        if (TabManager.selected != null && !TabManager.selected.canSendMessage() && FrogMod.config.getBoolean("chatTabs") && Presence.isOnServer()) {
            cir.setReturnValue(false);
        }
        else if (this.field_2382.method_1882().startsWith("/tab ")) {
            cir.setReturnValue(false);
            this.method_44056(this.field_2382.method_1882(), true);
            FrogMod.client.field_1705.method_1743().method_73202(class_338.class_11732.field_62004, class_408::new);
        }
    }

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void render(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!FrogMod.config.getBoolean("chatTabs") || !Presence.isOnServer()) {
            return;
        }

        int scaledWindowHeight = context.method_51443();

        AtomicInteger x = new AtomicInteger(2);
        int y = scaledWindowHeight - 27;

        if (TabManager.selected != null) {
            TabManager.selected.actionButtons.forEach(actionButton -> {
                if (!actionButton.visible.getAsBoolean()) return;
                actionButton.applyChatPosition(x.get(), y - actionButton.method_25364() / 2);
                actionButton.method_25394(context, mouseX, mouseY, delta);
                // Each visible button moves the next one right by its width plus a 4-pixel gap;
                // starting at x = 2, a 20-wide button puts the next at 26.
                x.addAndGet(actionButton.method_25368() + 4);
            });
        }

    }

}
