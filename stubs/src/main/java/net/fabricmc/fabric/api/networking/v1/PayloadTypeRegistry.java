// Fabric API stand-in (host, plain): the payload codecs per direction; the stand-in server passes
// every custom payload through the codec registered for its id, as the wire would.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>();
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new ConcurrentHashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        // A repeated id silently keeps the first codec; Fabric throws IllegalArgumentException.
        codecs.putIfAbsent(id.comp_2242(), codec);
    }

    /** Encodes and decodes the payload through its registered codec; fails for an unregistered id. */
    @SuppressWarnings("unchecked")
    public class_8710 roundTrip(class_8710 payload) {
        var codec = (class_9139<class_9129, class_8710>) codecs.get(payload.method_56479().comp_2242());
        if (codec == null) throw new IllegalArgumentException("Payload not registered: " + payload.method_56479().comp_2242());
        class_9129 buffer = new class_9129();
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }
}
