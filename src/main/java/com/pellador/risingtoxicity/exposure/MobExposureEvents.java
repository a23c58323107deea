package com.pellador.risingtoxicity.exposure;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.damage.ToxicDamageTypes;
import com.pellador.risingtoxicity.toxicity.ToxicityCalculator;
import com.pellador.risingtoxicity.toxicity.ToxicityData;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Handles mob exposure fill/drain and damage — the mob equivalent of
 * {@link ExposureEvents}, driven by {@link EntityTickEvent.Post} instead of
 * {@link net.neoforged.neoforge.event.tick.PlayerTickEvent.Post}.
 *
 * Only processes entities that are:
 *   - {@link LivingEntity} but NOT {@link Player}
 *   - In an allowed dimension
 *   - Not on the exclusion list
 *   - One of: a monster with hostile mob damage enabled, or a passive mob with passive mob damage enabled
 *
 * Exposure fill/drain math is identical to the player system — the same config
 * timers apply, making behaviour consistent. Damage interval is also shared.
 */
@EventBusSubscriber(modid = "risingtoxicity")
public class MobExposureEvents {

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        Entity entity = event.getEntity();
        // Exposure is tracked only on the server.
        if (entity.level().isClientSide()) return;

        // Fast exit: only care about living mobs (not players)
        if (!(entity instanceof LivingEntity living)) return;
        // Players go through ExposureEvents instead. This keeps them from being filled and damaged
        // twice per tick.
        if (living instanceof Player) return;

        // Fast exit: dimension check
        if (!ToxicityConfig.isAllowedDimension(living.level())) return;

        // Fast exit: exclusion list
        if (ToxicityConfig.isExcludedMob(living)) return;

        // Determine whether we should affect this mob at all
        boolean isHostile = living instanceof Mob mob
                && mob.getType().getCategory() == MobCategory.MONSTER;

        // Only a Mob whose type is in MONSTER counts as hostile. Every other living entity,
        // including non-Mob ones such as armor stands, falls under the passive toggle.
        boolean shouldProcess = isHostile
                ? ToxicityConfig.HOSTILE_MOB_DAMAGE.get()
                : ToxicityConfig.PASSIVE_MOB_DAMAGE.get();
        if (!shouldProcess) return;

        MinecraftServer server = living.getServer();
        if (server == null) return;

        ToxicityData txData = ToxicityData.get(server);
        double toxicY = ToxicityCalculator.computeToxicY(txData);
        double startY = txData.getStartHeight();
        double eyeY   = living.getEyeY();
        // Same band test as for players. Unlike players, mobs have no gas mask or game mode
        // exemption.
        boolean submerged = eyeY >= startY && eyeY < toxicY;

        // Mobs reuse the player data class. The first call creates and attaches an empty instance
        // to each processed mob.
        PlayerExposureData expData = living.getData(ToxicityAttachments.EXPOSURE.get());

        float fillPerTick  = (float)(1.0 / (ToxicityConfig.EXPOSURE_FILL_SECONDS.get()  * 20.0));
        float drainPerTick = (float)(1.0 / (ToxicityConfig.EXPOSURE_DRAIN_SECONDS.get() * 20.0));

        if (submerged) {
            expData.addExposure(fillPerTick);
        } else {
            expData.addExposure(-drainPerTick);
        }

        // Damage requires saturation AND submersion
        if (submerged && expData.isSaturated()) {
            int interval = Math.max(1, (int) Math.round(
                    ToxicityConfig.EXPOSURE_DAMAGE_INTERVAL_SECONDS.get() * 20.0));
            // tickCount is per entity, so mobs in the same fog take hits on different ticks.
            if (living.tickCount % interval == 0) {
                DamageSource src = living.damageSources().source(ToxicDamageTypes.TOXIC_FOG);
                float amt = ToxicityConfig.EXPOSURE_DAMAGE_AMOUNT.get().floatValue();
                hurtWithoutKnockback(living, src, amt);
            }
        }
    }

    /**
     * Same knockback suppression as the player variant. Motion is restored only when hurt()
     * reports the damage applied.
     */
    private static void hurtWithoutKnockback(LivingEntity living, DamageSource source, float amount) {
        Vec3 motion = living.getDeltaMovement();
        if (living.hurt(source, amount)) {
            living.setDeltaMovement(motion);
            living.hurtMarked = false;
        }
    }
}
