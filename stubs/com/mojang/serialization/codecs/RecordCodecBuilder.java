// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for an object built from three fields of a compound tag.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.nbt.CompoundTag;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeInto(O object, CompoundTag tag) {
        field.encode(getter.apply(object), tag);
    }

    public static final class Instance<O> {
        /**
         * Only three-field groups exist here; the real Instance.group takes from one to sixteen
         * fields.
         */
        public <A, B, C> Group3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new Group3<>(a, b, c);
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public record Group3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return new Codec<>() {
                public Object encode(O value) {
                    CompoundTag tag = new CompoundTag();
                    a.encodeInto(value, tag);
                    b.encodeInto(value, tag);
                    c.encodeInto(value, tag);
                    return tag;
                }

                public O decode(Object tag) {
                    if (!(tag instanceof CompoundTag t)) throw new IllegalArgumentException("Not a compound: " + tag);
                    return constructor.apply(a.field.decode(t), b.field.decode(t), c.field.decode(t));
                }
            };
        }
    }
}
