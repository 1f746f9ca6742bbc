// Game stand-in (host, plain): shared codecs; the URI codec fails on a value that is not a URI.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.net.URI;
import java.net.URISyntaxException;

public final class class_5699 {
    public static final Codec<URI> field_55622;

    static {
        field_55622 = Codec.STRING.comapFlatMap(value -> {
            try {
                return DataResult.success(class_156.method_60931(value));
            } catch (URISyntaxException e) {
                return DataResult.error(e::getMessage);
            }
        }, URI::toString);
    }
}
