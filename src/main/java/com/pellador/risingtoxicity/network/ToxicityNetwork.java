/*
 * Registers the one server-to-client toxicity payload, then builds and sends it. On the mod event
 * bus, onRegister binds ToxicityStatePayload's TYPE and STREAM_CODEC to
 * ClientToxicityPacketHandler::handle. buildPayloadFor merges the world-wide ToxicityData values
 * with one player's exposure attachment. Both sendTo and sendToAll give each recipient a payload
 * built for that recipient alone.
 */
package com.pellador.risingtoxicity.network;

import com.pellador.risingtoxicity.exposure.PlayerExposureData;
import com.pellador.risingtoxicity.exposure.ToxicityAttachments;
import com.pellador.risingtoxicity.toxicity.ToxicityCalculator;
import com.pellador.risingtoxicity.toxicity.ToxicityData;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "risingtoxicity", bus = EventBusSubscriber.Bus.MOD)
public class ToxicityNetwork {

    @SubscribeEvent
    public static void onRegister(RegisterPayloadHandlersEvent event) {
        // NeoForge compares this registrar version between client and server when they connect, so
        // both sides need the same value.
        PayloadRegistrar registrar = event.registrar("2");
        registrar.playToClient(
                ToxicityStatePayload.TYPE,
                ToxicityStatePayload.STREAM_CODEC,
                ClientToxicityPacketHandler::handle
        );
    }

    /**
     * Combines the world-wide curve values with this player's own exposure attachment.
     */
    public static ToxicityStatePayload buildPayloadFor(ServerPlayer player) {
        MinecraftServer server = player.getServer();
        ToxicityData data = ToxicityData.get(server);
        // Computed from the same ToxicityData instance the other curve fields are read from, so
        // the sent toxicY matches ToxicityCalculator's result for the sent values at build time.
        double toxicY = ToxicityCalculator.computeToxicY(data);

        PlayerExposureData expData = player.getData(ToxicityAttachments.EXPOSURE.get());
        return new ToxicityStatePayload(
                toxicY,
                data.getStartHeight(),
                data.getPeakHeight(),
                data.getPeakDay(),
                data.getCurrentDay(),
                data.isFrozen(),
                expData.getExposure(),
                expData.getMaskFogDrainTicks()
        );
    }

    public static void sendToAll(MinecraftServer server) {
        for (ServerPlayer sp : server.getPlayerList().getPlayers()) {
            // A fresh payload is built for each player, because exposure and mask fog drain differ
            // between players while the curve fields repeat.
            PacketDistributor.sendToPlayer(sp, buildPayloadFor(sp));
        }
    }

    public static void sendTo(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, buildPayloadFor(player));
    }
}
