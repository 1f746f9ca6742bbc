/*
 * Replaces the skin textures returned for one player list entry: the entry whose profile id
 * matches the local player's, while the player is on the server and a nicked skin is set. The
 * texture identifier uses the "frogmod_skins" namespace with the player's id string as its path;
 * the pack registered by ResourceReloadLoggerMixin serves that namespace from disk. For every
 * other entry, or when the mod is disabled, the original method runs unchanged.
 */
package de.solterio.lucas.frogmod.mixin;

import com.mojang.authlib.GameProfile;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.discord.Presence;
import de.solterio.lucas.frogmod.util.SkinDownloader;

import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_640.class)
public abstract class PlayerListEntryMixin {

    @Shadow
    @Final
    private GameProfile field_3741;

    @Inject(method = "method_52810", at = @At("HEAD"), cancellable = true)
    public void getSkinTextures(CallbackInfoReturnable<class_8685> cir) {
        // With the mod disabled the callback returns early, so the original skin lookup is kept.
        if (!FrogMod.ENABLED) {
            return;
        }
        // The ids are compared as strings, ignoring case, and field_1724 must be non-null because
        // its profile supplies the id used for both the comparison and the texture path.
        if (Presence.isOnServer() && FrogMod.client.field_1724 != null && FrogMod.nickedSkin != null && FrogMod.config.getBoolean("show_nicked_skin") && this.field_3741.id().toString().equalsIgnoreCase(FrogMod.client.field_1724.method_7334().id().toString())) {
            // Only the first texture slot is set; the two nulls leave the other slots empty, and
            // the model comes from SkinDownloader for the nicked skin.
            class_8685 skinTextures = new class_8685(
                    new class_12079.class_10726(class_2960.method_60655("frogmod_skins", FrogMod.client.field_1724.method_7334().id().toString())),
                    null,
                    null,
                    SkinDownloader.getSkinModel(FrogMod.nickedSkin),
                    true
            );
            // Setting the return value cancels the original method, so its own lookup never runs
            // for this entry.
            cir.setReturnValue(skinTextures);
        }
    }

}
