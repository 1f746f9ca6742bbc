/*
 * Replaces the static URI codec on class_5699 once that class has finished its static setup, so
 * that decoding a bad URI string no longer fails. Strings are parsed with class_156.method_60931;
 * on a URISyntaxException the error is logged and a fixed placeholder URI is returned instead.
 * Encoding still uses URI::toString.
 */
package de.solterio.lucas.frogmod.mixin;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import de.solterio.lucas.frogmod.FrogMod;

import java.net.URI;
import java.net.URISyntaxException;

import net.minecraft.class_156;
import net.minecraft.class_5699;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5699.class)
public class CodecsMixin {

    @Mutable
    @Shadow
    @Final
    public static Codec<URI> field_55622;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void modifyURICodec(CallbackInfo ci) {
        field_55622 = Codec.STRING.comapFlatMap(
                value -> {
                    try {
                        return DataResult.success(class_156.method_60931(value));
                    } catch (URISyntaxException parseException) {
                        // A placeholder result keeps the whole decode from failing on one bad
                        // string, but encoding it later writes the placeholder text, not the
                        // original value.
                        try {
                            FrogMod.LOGGER.error("Tried to parse Invalid URI: {}", value, parseException);
                            return DataResult.success(new URI("#INVALID_URI"));
                        } catch (URISyntaxException fallbackException) {
                            // Only reached if the placeholder itself cannot be parsed; the error
                            // then carries the original parse message.
                            return DataResult.error(parseException::getMessage);
                        }
                    }
                }, URI::toString);
    }
}
