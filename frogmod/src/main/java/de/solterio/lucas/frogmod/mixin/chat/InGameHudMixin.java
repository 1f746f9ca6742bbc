/*
 * Intercepts the class_338.method_1808 call made inside class_329.method_1747 so the config flag
 * keep_message_history can suppress it; when the call does run, TabManager is reinitialized right
 * after it.
 */
package de.solterio.lucas.frogmod.mixin.chat;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.chat.TabManager;

import net.minecraft.class_329;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_329.class)
public abstract class InGameHudMixin {

    @Redirect(method = "method_1747", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_338;method_1808(Z)V"))
    private void clearChatHud(class_338 chatHud, boolean clearHistory) {
        // With the flag on, both the original call and the TabManager reset are skipped, so
        // chatHud is left untouched.
        if (FrogMod.config.getBoolean("keep_message_history")) return;
        chatHud.method_1808(clearHistory);
        TabManager.init();
    }

}
