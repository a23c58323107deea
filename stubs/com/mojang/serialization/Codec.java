// Stand-in for DataFixerUpper's Codec: turns a value into a tag value and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = number(Number::intValue);
    Codec<Float> FLOAT = number(Number::floatValue);

    Object encode(A value);

    A decode(Object tag);

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return new Codec<>() {
            public Object encode(N value) {
                return value;
            }

            public N decode(Object tag) {
                // Throws here; the real codec returns an error DataResult instead.
                if (!(tag instanceof Number n)) throw new IllegalArgumentException("Not a number: " + tag);
                return convert.apply(n);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null, true);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue, false);
    }
}
