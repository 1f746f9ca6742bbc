/*
 * Shows startup notices when class_442 is first set up: one red notice for each name Updater
 * reports as outdated, and one yellow notice if the mod is enabled and FrogMod.discordIPC says its
 * connection is not running. A static flag makes this happen only once per game session, whatever
 * the number of times the screen is opened or rebuilt. The notices are queued through
 * FrogMod.client.method_1566().method_1999.
 */
package de.solterio.lucas.frogmod.mixin;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.util.Updater;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_370;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    /**
     * The flag is static, so it is shared by every instance of the screen, not reset for each one.
     */
    @Unique private static boolean initial = true;

    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(at = @At("HEAD"), method = "method_25426")
    private void initHead(CallbackInfo info) {
        // The flag is cleared before the notices are built, so a failure while building them
        // cannot make them show again.
        if (initial) {
            initial = false;
            Updater.getOutdatedModNames().forEach(modName -> FrogMod.client.method_1566().method_1999(class_370.method_29047(field_22787, class_370.class_9037.field_47588, class_2561.method_43470("FrogMod"), class_2561.method_43469("frogmod.outdated", modName).method_27692(class_124.field_1061))));

            if (FrogMod.ENABLED && !FrogMod.discordIPC.getDiscordRunning()) {
                FrogMod.client.method_1566().method_1999(class_370.method_29047(field_22787, class_370.class_9037.field_47588, class_2561.method_43470("FrogMod"), class_2561.method_43471("frogmod.discord_failed").method_27692(class_124.field_1054)));
            }
        }
    }
}
