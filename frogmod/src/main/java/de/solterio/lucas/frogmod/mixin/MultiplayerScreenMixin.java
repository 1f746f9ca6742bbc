/*
 * Runs after class_500 sets up its screen: it resets Presence and the updater notice, then makes
 * sure the server list contains the mod's own entry. The list in field_3040 is searched by
 * address, ignoring case. If no entry matches, a new class_642 entry is added, the list is saved
 * through method_2987, and the list widget in field_3043 is cleared and refilled so the change
 * shows at once.
 */
package de.solterio.lucas.frogmod.mixin;

import de.solterio.lucas.frogmod.discord.Presence;
import de.solterio.lucas.frogmod.util.Updater;

import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_641;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_500.class)
public abstract class MultiplayerScreenMixin {

    @Shadow
    private class_641 field_3040;

    @Shadow
    protected class_4267 field_3043;

    @Inject(method = "method_25426", at = @At("TAIL"))
    public void init(CallbackInfo ci) {
        // Presence is reset to no server type each time this screen opens, before update()
        // publishes it.
        Presence.clearServerType();
        Presence.update();
        Updater.resetNotified();

        // The scan looks at every entry, so duplicates with different letter case still count as a
        // match.
        boolean found = false;
        for (int i = 0; i < field_3040.method_2984(); i++) {
            if (field_3040.method_2982(i).field_3761.equalsIgnoreCase("froglight.net")) {
                found = true;
            }
        }

        if (!found) {
            // Put the server at the top of the list
            if (field_3040.method_2984() >= 1) {
                field_3040.method_2988(field_3040.method_2982(0), false);
                field_3040.method_2980(0, new class_642("Froglight.NET", "froglight.net", class_642.class_8678.field_45611));
            } else {
                field_3040.method_2988(new class_642("Froglight.NET", "froglight.net", class_642.class_8678.field_45611), false);
            }
            field_3040.method_2987();
            // Passing null before method_20125 empties the widget, so it is rebuilt only from the
            // updated list.
            field_3043.method_20122(null);
            field_3043.method_20125(field_3040);
        }
    }
}
