// Replacement (stand-in) for DataFixerUpper's Codec: small working version written from its callers.
package com.mojang.serialization;

import java.util.function.Function;

/** Decodes a plain Java value (e.g. a String) to A and encodes A back. */
public interface Codec<A> {
    /**
     * No DynamicOps here; DataFixerUpper's parse and encodeStart take one.
     */
    Codec<String> STRING = of(in -> in instanceof String s ? DataResult.success(s)
            : DataResult.error(() -> "Not a string: " + in), DataResult::success);

    /** Decodes the plain value. */
    DataResult<A> parse(Object input);

    /** Encodes to the plain value. */
    DataResult<Object> encodeStart(A value);

    static <A> Codec<A> of(Function<Object, DataResult<A>> decoder, Function<A, DataResult<Object>> encoder) {
        return new Codec<>() {
            public DataResult<A> parse(Object input) {
                return decoder.apply(input);
            }

            public DataResult<Object> encodeStart(A value) {
                return encoder.apply(value);
            }
        };
    }

    default <B> Codec<B> comapFlatMap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends A> from) {
        return of(in -> parse(in).<B>flatMap(to), b -> encodeStart(from.apply(b)));
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(in -> parse(in).map(to), b -> encodeStart(from.apply(b)));
    }
}
