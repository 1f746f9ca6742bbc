/*
 * Classifies the server at join time and keeps the presence state in step with disconnects.
 * method_12587 reads the remote address of the shadowed connection, keeps the part before the
 * first slash, and marks the server PROD when it contains FrogMod.SERVER_DOMAIN; otherwise the
 * type is cleared. Each of the two disconnect hooks clears the server type, pushes a presence
 * update and resets the Updater notification state.
 */
package de.solterio.lucas.frogmod.mixin.presence;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.discord.Presence;
import de.solterio.lucas.frogmod.discord.ServerType;
import de.solterio.lucas.frogmod.util.Updater;

import net.minecraft.class_2535;
import net.minecraft.class_2905;
import net.minecraft.class_2909;
import net.minecraft.class_635;
import net.minecraft.class_9812;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_635.class)
public abstract class ClientLoginNetworkHandlerMixin {

    /**
     * The only connection state this mixin reads; just its remote address is used.
     */
    @Shadow @Final private class_2535 field_3707;

    @Inject(method = "method_12587",
            at = @At("HEAD")
    )
    public void onGameJoin(class_2905 packet, CallbackInfo ci) {
        if (!FrogMod.ENABLED) return;

        //getting the address that was connected to
        String address = field_3707.method_10755().toString();
        if (address.contains("/")) {
            address = address.split("/")[0];
        }

        // Only the address is lowercased, so the match ignores case only if SERVER_DOMAIN itself
        // is lowercase.
        if (address.toLowerCase().contains(FrogMod.SERVER_DOMAIN)) {
            Presence.onServer = ServerType.PROD;
        } else {
            Presence.clearServerType();
        }

        Presence.update();
    }

    @Inject(method = "method_12584",
            at = @At("HEAD")
    )
    public void onDisconnect(class_2909 packet, CallbackInfo ci) {
        Presence.clearServerType();
        Presence.update();
        Updater.resetNotified();
    }

    @Inject(method = "method_10839",
            at = @At("HEAD")
    )
    public void onDisconnect(class_9812 info, CallbackInfo ci) {
        Presence.clearServerType();
        Presence.update();
        Updater.resetNotified();
    }

}
