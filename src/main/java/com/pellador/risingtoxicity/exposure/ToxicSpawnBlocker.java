/*
 * Cancels certain mob spawns whose position lies in the toxic band, from the start height up to
 * but not including the current toxic height. The cheap checks run first: dimension, exclusion
 * list, the hostile or passive spawn-block toggle, then spawn type. The world's toxicity data is
 * read only after all of them pass.
 */
package com.pellador.risingtoxicity.exposure;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.toxicity.ToxicityCalculator;
import com.pellador.risingtoxicity.toxicity.ToxicityData;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "risingtoxicity")
public class ToxicSpawnBlocker {

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        Mob mob = event.getEntity();
        var level = mob.level();

        if (level.isClientSide()) return;
        if (!ToxicityConfig.isAllowedDimension(level)) return;

        // Check exclusion list
        if (ToxicityConfig.isExcludedMob(mob)) return;

        // Determine hostile vs passive and check the appropriate spawn-block toggle
        boolean isHostile = mob.getType().getCategory() == MobCategory.MONSTER;
        // Only the MONSTER category counts as hostile; every other category follows the passive
        // toggle.
        boolean shouldBlock = isHostile
                ? ToxicityConfig.HOSTILE_MOB_SPAWN_BLOCK.get()
                : ToxicityConfig.PASSIVE_MOB_SPAWN_BLOCK.get();
        if (!shouldBlock) return;

        MobSpawnType spawnType = event.getSpawnType();
        // Only world-driven spawns are blocked, so spawn eggs, commands and breeding still work
        // inside the fog.
        if (spawnType != MobSpawnType.NATURAL
                && spawnType != MobSpawnType.CHUNK_GENERATION
                && spawnType != MobSpawnType.SPAWNER
                && spawnType != MobSpawnType.STRUCTURE) return;

        MinecraftServer server = mob.getServer();
        if (server == null) return;

        ToxicityData data = ToxicityData.get(server);
        double toxicY = ToxicityCalculator.computeToxicY(data);
        double startY = data.getStartHeight();

        // Uses the Y of the spawn position, not the eye height that the tick handlers use.
        double spawnY = event.getY();
        if (spawnY >= startY && spawnY < toxicY) {
            // Stopping the spawn keeps the mob out of the world, and cancelling the event also
            // skips the mob's own finalize step.
            event.setSpawnCancelled(true);
            event.setCanceled(true);
        }
    }
}
