package de.solterio.lucas.blockparty.mixin;

import de.solterio.lucas.blockparty.BlockParty;

import net.minecraft.class_2658;
import net.minecraft.class_8673;
import net.minecraft.class_8709;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets class_8673, the handler shared by configuration and play, so the brand is captured
 * before the join that reads it.
 */
@Mixin(class_8673.class)
public abstract class ClientCommonNetworkHandlerMixin {

    /**
     * Stores the server brand for the join hook, at the first read of the brand payload.
     */
    @Inject(method = "method_52780",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_8709;comp_1677()Ljava/lang/String;", ordinal = 0)
    )
    public void onCustomPayload(class_2658 packet, CallbackInfo ci) {
        // The cast relies on the payload being a class_8709 at the first comp_1677 call, which the
        // injection point targets.
        BlockParty.brand = ((class_8709) packet.comp_1646()).comp_1677();
    }
}
