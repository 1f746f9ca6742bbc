/*
 * When the last join was started by a QuickJoin button, the class_310.method_73360 hook cancels at
 * its third method_1507 call and opens a new class_442 instead of the screen that call would have
 * shown.
 */
package de.solterio.lucas.frogmod.mixin.quickjoin;

import de.solterio.lucas.frogmod.FrogMod;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

    @Inject(method = "method_73360",
            cancellable = true,
            at = @At(value = "INVOKE", ordinal = 2, target = "Lnet/minecraft/class_310;method_1507(Lnet/minecraft/class_437;)V")
    )
    private static void onDisconnect(CallbackInfo ci) {
        if (FrogMod.joinedWithQuickButtons) {
            // Cancelling here returns from method_73360 at this call site, so none of its
            // remaining steps run.
            ci.cancel();
            FrogMod.client.method_1507(new class_442());
        }
    }

}
