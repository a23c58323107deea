/*
 * Raises or lowers a server player's exposure each tick and deals toxic fog damage once exposure
 * is full. Being in the fog band without a gas mask fills exposure, and anything else drains it,
 * while creative and spectator players only drain. Damage needs submersion, no mask and saturation
 * at the same time, and it adds no knockback.
 */
package com.pellador.risingtoxicity.exposure;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.damage.ToxicDamageTypes;
import com.pellador.risingtoxicity.gasmask.GasMaskHelper;
import com.pellador.risingtoxicity.toxicity.ToxicityCalculator;
import com.pellador.risingtoxicity.toxicity.ToxicityData;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Handles player exposure fill/drain logic and damage taking.
 *
 * Fill/drain per-tick amounts are derived directly from the time-based config:
 *   fillPerTick  = 1.0 / (fillSeconds  * 20)
 *   drainPerTick = 1.0 / (drainSeconds * 20)
 */
@EventBusSubscriber(modid = "risingtoxicity")
public class ExposureEvents {

    @SubscribeEvent
    public static void onPlayerTickPost(PlayerTickEvent.Post event) {
        Player p = event.getEntity();
        if (p.level().isClientSide()) return;
        if (!(p instanceof ServerPlayer player)) return;

        // Outside allowed dimensions exposure is left as it is, neither filled nor drained.
        if (!ToxicityConfig.isAllowedDimension(player.level())) return;

        PlayerExposureData expData = player.getData(ToxicityAttachments.EXPOSURE.get());

        // Derive per-tick rates from the time-based config (20 ticks per second)
        float fillPerTick  = (float)(1.0 / (ToxicityConfig.EXPOSURE_FILL_SECONDS.get()  * 20.0));
        // Example: 10 fill seconds gives 1/200 = 0.005 per tick, so going from zero to saturation
        // takes 200 ticks.
        float drainPerTick = (float)(1.0 / (ToxicityConfig.EXPOSURE_DRAIN_SECONDS.get() * 20.0));

        // Spectators and creative players: skip fill and damage entirely
        if (player.isSpectator() || player.isCreative()) {
            // Still bleed away any leftover exposure so they start fresh if they switch back
            if (expData.getExposure() > 0.0f)
                expData.addExposure(-drainPerTick);
            return;
        }

        MinecraftServer server = player.getServer();
        if (server == null) return;

        ToxicityData txData = ToxicityData.get(server);

        double toxicY    = ToxicityCalculator.computeToxicY(txData);
        double startY    = txData.getStartHeight();
        double eyeY      = player.getEyeY();
        // With start 60 and toxic height 80, an eye at 79.9 counts as submerged and an eye at 80
        // does not; if the toxic height is not above the start, nobody is submerged.
        boolean submerged = eyeY >= startY && eyeY < toxicY;
        boolean masked    = GasMaskHelper.isWearingGasMask(player);

        // --- Fill / drain ---
        if (submerged && !masked) {
            expData.addExposure(fillPerTick);
        } else {
            expData.addExposure(-drainPerTick);
        }

        // --- Damage ---
        if (submerged && !masked && expData.isSaturated()) {
            // A 1.5 second interval rounds to 30 ticks; anything under half a tick rounds to 0 and
            // is raised to 1, which means damage every tick.
            int interval = Math.max(1, (int) Math.round(
                    ToxicityConfig.EXPOSURE_DAMAGE_INTERVAL_SECONDS.get() * 20.0));
            // The check uses the player's own tick counter, so the first hit can come up to
            // interval minus one ticks after saturation.
            if (player.tickCount % interval == 0) {
                DamageSource src = player.damageSources().source(ToxicDamageTypes.TOXIC_FOG);
                float amt = ToxicityConfig.EXPOSURE_DAMAGE_AMOUNT.get().floatValue();
                hurtWithoutKnockback(player, src, amt);
            }
        }
    }

    /**
     * Motion is saved before hurt and restored only if the damage landed; clearing hurtMarked
     * stops the knockback velocity from being sent to the client.
     */
    private static void hurtWithoutKnockback(ServerPlayer player, DamageSource source, float amount) {
        Vec3 motion = player.getDeltaMovement();
        if (player.hurt(source, amount)) {
            player.setDeltaMovement(motion);
            player.hurtMarked = false;
        }
    }
}
