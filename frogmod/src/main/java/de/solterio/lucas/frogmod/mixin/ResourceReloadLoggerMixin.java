/*
 * Adds a "frogmod_skins" resource namespace every time class_6360 finishes, so that skin files
 * written to a folder under the game directory can be loaded as textures. A new class_3294 is put
 * into the manager's namespace map, replacing any manager from an earlier run, and gets one
 * class_3259 pack whose lookups map paths straight to PNG files. A texture at frogmod_skins:<id>
 * is read from frogmod_skins/<id>.png, which is the identifier PlayerListEntryMixin builds.
 */
package de.solterio.lucas.frogmod.mixin;

import de.solterio.lucas.frogmod.FrogMod;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3259;
import net.minecraft.class_3264;
import net.minecraft.class_3294;
import net.minecraft.class_3304;
import net.minecraft.class_5352;
import net.minecraft.class_6360;
import net.minecraft.class_6861;
import net.minecraft.class_7367;
import net.minecraft.class_9224;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6360.class)
public abstract class ResourceReloadLoggerMixin {

    @Inject(method = "method_36562", at = @At("TAIL"))
    private void finish(CallbackInfo ci) {
        if (!FrogMod.ENABLED) {
            return;
        }
        // The casts reach fields on the concrete types.
        Map<String, class_3294> namespacedManagers = ((class_6861) ((class_3304) FrogMod.client.method_1478()).field_36391).field_36389;

        // The manager is created for pack type class_3264.field_14188 only, matching the one type
        // for which method_14406 reports the namespace.
        class_3294 skinManager = new class_3294(class_3264.field_14188, "frogmod_skins");
        // put replaces the entry under the same key, so repeated reloads do not pile up managers.
        namespacedManagers.put("frogmod_skins", skinManager);
        Path skinDir = FrogMod.client.field_1697.toPath().resolve("frogmod_skins");
        skinManager.method_24233(new class_3259(new class_9224("frogmod_skins", class_2561.method_43473(), class_5352.field_25347, Optional.empty()), skinDir) {
            @Override
            public class_7367<InputStream> method_14405(class_3264 packType, class_2960 textureLoc) {
                // No metadata files are served; returning null for .mcmeta paths means each
                // texture is loaded with no metadata.
                if (textureLoc.method_12832().endsWith(".mcmeta")) {
                    return null;
                }
                // The path gets ".png" appended, so a path of "abc" reads skinDir/abc.png; the
                // file is only opened when the returned supplier is used.
                return class_7367.create(skinDir.resolve(textureLoc.method_12832() + ".png"));
            }

            @Override
            public Set<String> method_14406(@NotNull class_3264 type) {
                // Any other pack type gets an empty set, so this pack offers nothing outside the
                // one type.
                return type == class_3264.field_14188 ? Set.of("frogmod_skins") : Set.of();
            }
        });
    }
}
