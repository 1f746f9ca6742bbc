/*
 * Hooks the start of class_310.method_76795 to clear the server type, push a presence update and
 * reset the Updater notification state, the same three steps the login handler's disconnect hooks
 * run.
 */
package de.solterio.lucas.frogmod.mixin.presence;

import de.solterio.lucas.frogmod.discord.Presence;
import de.solterio.lucas.frogmod.util.Updater;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

    @Inject(method = "method_76795",
            at = @At("HEAD")
    )
    public void onDisconnect(CallbackInfo ci) {
        Presence.clearServerType();
        Presence.update();
        Updater.resetNotified();
    }

}
