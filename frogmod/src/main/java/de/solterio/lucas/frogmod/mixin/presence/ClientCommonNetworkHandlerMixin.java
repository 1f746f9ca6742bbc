/*
 * Captures the brand string from the payload handled in class_8673.method_52780 into
 * FrogMod.brand, which ClientPlayNetworkHandlerMixin polls before classifying the server and
 * sending its hello packet.
 */
package de.solterio.lucas.frogmod.mixin.presence;

import de.solterio.lucas.frogmod.FrogMod;

import net.minecraft.class_2658;
import net.minecraft.class_8673;
import net.minecraft.class_8709;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8673.class)
public abstract class ClientCommonNetworkHandlerMixin {

    @Inject(method = "method_52780",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_8709;comp_1677()Ljava/lang/String;", ordinal = 0)
    )
    public void onCustomPayload(class_2658 packet, CallbackInfo ci) {
        // The hook sits just before the first comp_1677 call on a class_8709, so only packets
        // whose payload reaches that call arrive here and the cast follows that type.
        class_8709 brandCustomPayload = (class_8709) packet.comp_1646();
        FrogMod.brand = brandCustomPayload.comp_1677();
    }

}
