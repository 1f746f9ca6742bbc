/*
 * Clears FrogMod.joinedWithQuickButtons whenever class_500.method_25426 starts, so a join begun
 * from this screen does not trigger the QuickJoin redirect in method_73360.
 */
package de.solterio.lucas.frogmod.mixin.quickjoin;

import de.solterio.lucas.frogmod.FrogMod;

import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_500.class)
public abstract class MultiplayerScreenMixin {

    @Inject(method = "method_25426", at = @At("HEAD"))
    public void init(CallbackInfo ci) {
        FrogMod.joinedWithQuickButtons = false;
    }

}
