/*
 * Runs after each player tick, on the server and in dimensions ToxicityConfig allows, to drain
 * worn gas masks and drive a per-player fog counter kept in the EXPOSURE attachment. The player's
 * eye height is tested against the band from ToxicityData's start height up to the computed toxic
 * Y. In that band a charged mask loses one tick of charge, and the fog counter rises by one up to
 * five tanks' worth; without a mask the counter still rises. Outside the band, and for creative or
 * spectator players, decayFogTicks lowers the counter.
 */
package com.pellador.risingtoxicity.gasmask;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.exposure.ToxicityAttachments;
import com.pellador.risingtoxicity.toxicity.ToxicityCalculator;
import com.pellador.risingtoxicity.toxicity.ToxicityData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "risingtoxicity")
public class GasMaskTickEvents {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {

        Player player = event.getEntity();

        // Client ticks return at once; charge and fog change only on the server.
        if (player.level().isClientSide()) return;

        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // Only do mask/air-tank logic in allowed dimensions
        if (!ToxicityConfig.isAllowedDimension(player.level())) return;

        // Creative and spectator players use no air; their fog counter only falls.
        if (player.isCreative() || player.isSpectator()) {

            // No need to consume air, but UI should clear
            decayFogTicks(serverPlayer);

            return;

        }

        int ticksPerTank = MaskConstants.ticksPerTank();
        
        int lowWarnTicks = MaskConstants.lowWarnTicks();

        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

        Item helmetItem = helmet.getItem();

        // No mask: fog still builds while submerged and fades otherwise
        if (!(helmetItem instanceof GasMaskItem mask)) {

            MinecraftServer server = serverPlayer.getServer();

            if (server == null) return;

            ToxicityData txData =
                    ToxicityData.get(server);

            double toxicY = ToxicityCalculator.computeToxicY(txData);

            double startY = txData.getStartHeight();

            double eyeY = player.getEyeY();

            boolean inToxic = eyeY >= startY && eyeY < toxicY;

            if (inToxic) {

                var exp = serverPlayer.getData(ToxicityAttachments.EXPOSURE.get());

                // The cap is five tanks' worth, e.g. 3000 ticks at 600 per tank, equal to a tier 3
                // mask's capacity.
                int maxTicks = ticksPerTank * 5;

                int nextVal = Math.min(maxTicks, exp.getMaskFogDrainTicks() + 1);

                exp.setMaskFogDrainTicks(nextVal);

            }

            else {

                decayFogTicks(serverPlayer);

            }

            return;

        }

        MinecraftServer server = serverPlayer.getServer();

        if (server == null) return;

        ToxicityData txData =

                ToxicityData.get(server);

        double toxicY = ToxicityCalculator.computeToxicY(txData);

        double startY = txData.getStartHeight();

        double eyeY = player.getEyeY();

        // Same band test as the no-mask branch and the refill check: an eye at the start height
        // counts, an eye at the toxic Y does not.
        boolean submerged = (eyeY >= startY && eyeY < toxicY);

        int current = GasMaskItem.getChargeTicks(helmet);



        // Drain only when submerged and charge remains

        if (submerged && current > 0) {

            int next = current - 1;

            GasMaskItem.setChargeTicks(helmet, next);

            // Increase the mask HUD drain progression while submerged.
            var exp = serverPlayer.getData(ToxicityAttachments.EXPOSURE.get());
            int maxTicks = ticksPerTank * 5;
            int nextVal = Math.min(maxTicks, exp.getMaskFogDrainTicks() + 1);
            exp.setMaskFogDrainTicks(nextVal);

            // Low warning at threshold crossing

            if (current > lowWarnTicks && next <= lowWarnTicks) {

                // Fires only on the tick that crosses the threshold: with a 120-tick warning,
                // going from 121 to 120 warns, while 120 to 119 does not.
                serverPlayer.displayClientMessage(
                        Component.literal("Mask capacity low. Switch tanks soon."),
                        true
                );

                player.level().playSound(
                        null,
                        player.blockPosition(),
                        SoundEvents.NOTE_BLOCK_BIT.value(),
                        SoundSource.PLAYERS,
                        0.7f,
                        0.6f
                );

            }

            // Empty message

            if (current > 0 && next == 0) {

                // Shown once, on the tick charge reaches 0; later submerged ticks skip the drain
                // block because current is 0.
                serverPlayer.displayClientMessage(
                        Component.literal("Mask is out of air!"),
                        true
                );

            }

        }

        // If outside toxicity, let the fog fade
        else if (!submerged) {

            // A submerged mask with zero charge takes neither branch, so its fog counter neither
            // rises nor decays.
            decayFogTicks(serverPlayer);

        }

    }

    /**
     * Lowers the fog counter by the ceiling of its value divided by the clear time in ticks, at
     * least 1 per call. With 5 seconds (100 ticks), a counter of 250 drops by 3 to 247 and one of
     * 50 drops by 1, so large values fall faster. A counter at 0 is left unchanged.
     */
    private static void decayFogTicks(ServerPlayer player) {

        var exp = player.getData(ToxicityAttachments.EXPOSURE.get());

        int v = exp.getMaskFogDrainTicks();

        if (v <= 0) return;

        // Clearing time in seconds (configurable)
        int clearTicks = Math.max(1, (int) Math.round(
                ToxicityConfig.MASK_CLEAN_AIR_CLEAR_SECONDS.get() * 20.0
        ));

        // Decay proportional to current value
        int decay = Math.max(1, (v + clearTicks - 1) / clearTicks);

        // The clamp keeps the stored counter from going below 0.
        exp.setMaskFogDrainTicks(Math.max(0, v - decay));

    }

}
