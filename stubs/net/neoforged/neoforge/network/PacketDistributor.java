// Stand-in for NeoForge's PacketDistributor: encodes a payload to bytes, decodes it on the local client and hands it to its handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToPlayer(ServerPlayer player, T payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        Minecraft mc = Minecraft.getInstance();
        // NeoForge sends over the player's connection; this stub delivers only if the local
        // client's player is this one, else drops it.
        if (mc == null || mc.player == null || mc.player.getServerPlayer() != player) return;
        T received = registration.codec().decode(new RegistryFriendlyByteBuf(Unpooled.copiedBuffer(buffer.unwrap())));
        registration.handler().handle(received, mc::execute);
    }
}
