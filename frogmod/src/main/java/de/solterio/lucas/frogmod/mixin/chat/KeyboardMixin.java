/*
 * Hooks class_309.method_1468 directly after its call to class_338.method_1808 and reinitializes
 * TabManager there, the same reset InGameHudMixin performs after that call.
 */
package de.solterio.lucas.frogmod.mixin.chat;

import de.solterio.lucas.frogmod.chat.TabManager;

import net.minecraft.class_11908;
import net.minecraft.class_309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_309.class)
public abstract class KeyboardMixin {

    @Inject(method = "method_1468",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_338;method_1808(Z)V",
                    shift = At.Shift.AFTER
            )
    )
    private void processF3(class_11908 input, CallbackInfoReturnable<Boolean> cir) {
        // Because of the AFTER shift, init runs only once method_1808 has returned; input and cir
        // are ignored, so the original return value is kept.
        TabManager.init();
    }

}
