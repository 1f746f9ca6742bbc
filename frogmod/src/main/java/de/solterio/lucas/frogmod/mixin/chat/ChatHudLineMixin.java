/*
 * Changes the indicator shown beside each visible chat line while the player is on the server,
 * based on the configured MessageIndicator. HIDDEN removes the indicator; TIMESTAMP swaps in a new
 * one whose text is the time the line arrived, looked up in TabManager.tickTimes by comp_895().
 * ChatHudMixin fills that map as lines are added. Any other setting, or being off the server,
 * keeps the original indicator.
 */
package de.solterio.lucas.frogmod.mixin.chat;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.chat.TabManager;
import de.solterio.lucas.frogmod.config.MessageIndicator;
import de.solterio.lucas.frogmod.discord.Presence;

import java.time.LocalTime;

import net.minecraft.class_2561;
import net.minecraft.class_303;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_303.class)
public abstract class ChatHudLineMixin {

    @Mixin(class_303.class_7590.class)
    public static abstract class VisibleMixin {


        @Shadow public abstract int comp_895();

        @ModifyReturnValue(method = "comp_897", at = @At("RETURN"))
        private class_7591 removeIndicator(class_7591 original) {
            if (Presence.isOnServer()) {
                if (FrogMod.config.getMessageIndicator() == MessageIndicator.HIDDEN) {
                    return null;
                }
                if (FrogMod.config.getMessageIndicator() == MessageIndicator.TIMESTAMP) {

                    // The lookup key is comp_895() of this visible line; a line that was never
                    // recorded has no time and gets no indicator.
                    LocalTime time = TabManager.tickTimes.get(comp_895());
                    if (time == null) {
                        return null;
                    }
                    // Each field is padded to two digits, so 9:05:03 becomes "09:05:03".
                    String timeString = String.format("%02d:%02d:%02d", time.getHour(), time.getMinute(), time.getSecond());

                    // The first and last parts come from the default built by method_44751(); the
                    // second is null and the third holds the time text.
                    return new class_7591(class_7591.method_44751().comp_899(),
                            null,
                            class_2561.method_43470(timeString),
                            class_7591.method_44751().comp_902());
                }
            }
            return original;
        }
    }
}
