/*
 * Adds QuickJoin buttons to class_442. The hook at the start of method_2249 places a button that
 * connects to FrogMod.SERVER_DOMAIN, plus a second one that connects to the saved development
 * token when one exists. Both buttons set joinedWithQuickButtons before connecting, and
 * method_25426 clears the flag again. That flag is what lets the quickjoin MinecraftClientMixin
 * send the player back to class_442.
 */
package de.solterio.lucas.frogmod.mixin.quickjoin;

import de.solterio.lucas.frogmod.FrogMod;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_8662;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    /**
     * Exists only to satisfy the class_437 superclass constructor, so the mixin can call inherited
     * members such as method_37063.
     */
    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("HEAD"))
    public void init(CallbackInfo ci) {
        FrogMod.joinedWithQuickButtons = false;
    }

    @Inject(method = "method_2249", at = @At("HEAD"))
    private void addNormalWidgets(int y, int spacingY, CallbackInfoReturnable<Integer> cir) {
        class_8662 quickJoinButton = this.method_37063(class_8662
                .method_52723(class_2561.method_43470("QuickJoin"), button -> {
                    FrogMod.joinedWithQuickButtons = true;
                    FrogMod.connectToServer(FrogMod.SERVER_DOMAIN);
                }, true)
                .method_52725(20)
                .method_52727(class_2960.method_60655("frogmod", "icon/fllogo"), 15, 15)
                .method_52724());
        // Placed right of the midpoint of field_22789 on row y + spacingY: e.g. at 400 this gives
        // x 304, and the DEV button at 328 sits 24 further right.
        quickJoinButton.method_48229(this.field_22789 / 2 + 104, y + spacingY);

        // the development button is only shown once a development server address was saved
        if (FrogMod.config.getDevelopmentToken() == null) return;

        class_8662 devQuickJoinButton = this.method_37063(class_8662
                .method_52723(class_2561.method_43470("QuickJoin DEV"), button -> {
                    FrogMod.joinedWithQuickButtons = true;
                    // The token is read again on each click, so the latest saved value is the one
                    // used.
                    FrogMod.connectToServer(FrogMod.config.getDevelopmentToken());
                }, true)
                .method_52725(20)
                .method_52727(class_2960.method_60655("frogmod", "icon/fllogo_dev"), 15, 15)
                .method_52724());
        devQuickJoinButton.method_48229(this.field_22789 / 2 + 128, y + spacingY);
    }

}
