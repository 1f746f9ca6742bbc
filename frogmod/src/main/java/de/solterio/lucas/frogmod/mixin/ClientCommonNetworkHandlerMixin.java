/*
 * Copies the client and connection arguments of every new class_8673 into static fields on
 * FrogMod, once its constructor returns. The other mixins here read FrogMod.client from there, and
 * each new instance overwrites the values left by the previous one.
 */
package de.solterio.lucas.frogmod.mixin;

import de.solterio.lucas.frogmod.FrogMod;

import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_8673;
import net.minecraft.class_8675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8673.class)
public abstract class ClientCommonNetworkHandlerMixin {

    @Inject(method = "<init>", at = @At("RETURN"))
    protected void init(class_310 client, class_2535 connection, class_8675 connectionState, CallbackInfo ci) {
        FrogMod.client = client;
        FrogMod.connection = connection;
    }
}
