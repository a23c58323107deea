// Stand-in for DataFixerUpper's MapCodec: one named field of a compound tag.
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.nbt.CompoundTag;

public record MapCodec<A>(String name, Codec<A> codec, A defaultValue, boolean required) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, CompoundTag tag) {
        tag.putValue(name, codec.encode(value));
    }

    public A decode(CompoundTag tag) {
        if (tag.contains(name)) return codec.decode(tag.get(name));
        // Throws here; real decoding reports a missing key as an error result.
        if (required) throw new IllegalArgumentException("No key " + name + " in " + tag);
        return defaultValue;
    }
}
