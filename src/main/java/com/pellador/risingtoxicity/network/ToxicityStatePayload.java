/*
 * Carries one snapshot of the toxicity curve plus one player's exposure from server to client. The
 * STREAM_CODEC writer puts the eight components on the buffer in a fixed order, and the reader
 * rebuilds the record by reading them back in that same order. Both sides must therefore change
 * together, since a mismatch shifts every later field. type() returns TYPE, the id under which the
 * payload is registered.
 */
package com.pellador.risingtoxicity.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ToxicityStatePayload(
        double toxicY,
        double startHeight,
        double peakHeight,
        int peakDay,
        double currentDay,
        boolean frozen,
        float exposure,
        int maskFogDrainTicks
) implements CustomPacketPayload {

    public static final Type<ToxicityStatePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("risingtoxicity", "toxicity_state"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ToxicityStatePayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> {
                buf.writeDouble(p.toxicY);
                buf.writeDouble(p.startHeight);
                buf.writeDouble(p.peakHeight);
                // VarInt keeps small values short.
                buf.writeVarInt(p.peakDay);
                buf.writeDouble(p.currentDay);
                buf.writeBoolean(p.frozen);
                buf.writeFloat(p.exposure);
                buf.writeVarInt(p.maskFogDrainTicks);
            },
            buf -> new ToxicityStatePayload(
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readVarInt(),
                    buf.readDouble(),
                    buf.readBoolean(),
                    buf.readFloat(),
                    buf.readVarInt()
            )
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
