// Game stand-in (host, plain): a packet codec.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec, Function<C, T1> getter, Function<T1, C> constructor) {
        return new class_9139<>() {
            public C decode(B buffer) { return constructor.apply(codec.decode(buffer)); }
            public void encode(B buffer, C value) { codec.encode(buffer, getter.apply(value)); }
        };
    }
}
