/*
 * Tests server-side exposure in the fixture's world. An entity in the band gains FILL per tick,
 * one that is outside it or protected loses DRAIN, and full exposure deals 4 damage every 40
 * ticks. The tests also cover game modes, the Nether, the passive and hostile mob toggles,
 * blocking natural spawns in the band, and keeping data across respawn.
 */
package com.pellador.risingtoxicity.exposure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;


import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.gasmask.GasMaskItem;
import com.pellador.risingtoxicity.gasmask.GasMaskItems;
import com.pellador.risingtoxicity.ToxicWorldFixture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ExposureTest extends ToxicWorldFixture {
    /**
     * Per-tick exposure steps: 1/200 filled inside the band and 1/400 drained outside it or when
     * protected.
     */
    private static final float FILL = 1f / 200;
    private static final float DRAIN = 1f / 400;

    private static PlayerExposureData exposure(LivingEntity entity) {
        return entity.getData(ToxicityAttachments.EXPOSURE.get());
    }

    @Test
    void playerInTheBandFillsThenTakesHitsOnItsInterval() {
        player.setPos(0, 0, 0);
        game.tick(1);
        assertEquals(FILL, exposure(player).getExposure());
        // At full exposure the first hit lands 39 ticks later and the next one 40 ticks after
        // that, each taking 4 health: 20 to 16 to 12.
        exposure(player).setExposure(1f);
        // The velocity is unchanged and hurtMarked stays false after the hit, so the fog damage
        // gives no knockback.
        player.setDeltaMovement(new Vec3(0.1, 0, 0));
        game.tick(38);
        assertEquals(20f, player.getHealth());
        game.tick(1);
        assertEquals(16f, player.getHealth());
        assertEquals("toxic_fog", player.getLastDamageSource().getMsgId());
        assertEquals(new Vec3(0.1, 0, 0), player.getDeltaMovement());
        assertFalse(player.hurtMarked);
        game.tick(39);
        assertEquals(16f, player.getHealth());
        game.tick(1);
        assertEquals(12f, player.getHealth());
    }

    @Test
    void playerOutsideTheBandDrains() {
        exposure(player).setExposure(0.5f);
        game.tick(1);
        assertEquals(0.5f - DRAIN, exposure(player).getExposure());
    }

    @Test
    void chargedMaskStopsTheFill() {
        ItemStack mask = new ItemStack(GasMaskItems.GAS_MASK_TIER1.get());
        GasMaskItem.setChargeTicks(mask, 100);
        player.setItemSlot(EquipmentSlot.HEAD, mask);
        player.setPos(0, 0, 0);
        exposure(player).setExposure(0.5f);
        game.tick(1);
        // A charged mask makes a player in the band drain instead of fill.
        assertEquals(0.5f - DRAIN, exposure(player).getExposure());
    }

    @Test
    void creativeAndSpectatorPlayersOnlyDrain() {
        player.setPos(0, 0, 0);
        for (GameType mode : new GameType[] {GameType.CREATIVE, GameType.SPECTATOR}) {
            player.setGameMode(mode);
            exposure(player).setExposure(1f);
            game.tick(40);
            // In creative and spectator, exposure only drains: 40 ticks take 1.0 down to 0.9, and
            // no damage is taken.
            assertEquals(1f - 40 * DRAIN, exposure(player).getExposure(), 1e-5);
            assertEquals(20f, player.getHealth());
        }
    }

    @Test
    void playerInTheNetherIsLeftAlone() {
        // Outside the active dimension, exposure is neither filled nor drained.
        game.move(player, Level.NETHER, 0, 0, 0);
        exposure(player).setExposure(0.5f);
        game.tick(1);
        assertEquals(0.5f, exposure(player).getExposure());
    }

    @Test
    void mobsFollowTheirToggles() {
        // Spawn-egg mobs at y 0 are inside the band. With the default toggles only the cow fills,
        // and the zombie and villager stay at 0.
        Mob cow = game.spawn(EntityType.COW, 0, 0, 0, MobSpawnType.SPAWN_EGG);
        Mob zombie = game.spawn(EntityType.ZOMBIE, 0, 0, 0, MobSpawnType.SPAWN_EGG);
        Mob villager = game.spawn(EntityType.VILLAGER, 0, 0, 0, MobSpawnType.SPAWN_EGG);
        game.tick(1);
        assertEquals(FILL, exposure(cow).getExposure());
        assertEquals(0f, exposure(zombie).getExposure());
        assertEquals(0f, exposure(villager).getExposure());
        for (Mob mob : new Mob[] {cow, zombie, villager}) exposure(mob).setExposure(1f);
        // After 39 ticks at full exposure the cow has taken one hit and the zombie none. Flipping
        // both toggles then hurts the zombie and spares the cow, and the villager is never hurt.
        game.tick(39);
        assertEquals(16f, cow.getHealth());
        assertEquals(20f, zombie.getHealth());
        ToxicityConfig.PASSIVE_MOB_DAMAGE.set(false);
        ToxicityConfig.HOSTILE_MOB_DAMAGE.set(true);
        game.tick(40);
        assertEquals(16f, cow.getHealth());
        assertEquals(16f, zombie.getHealth());
        assertEquals(20f, villager.getHealth());
    }

    @Test
    void naturalSpawnsInTheBandAreBlocked() {
        // Only a natural spawn of a passive mob inside the band is refused with null. Spawn eggs,
        // natural spawns above the band and natural hostile spawns all succeed.
        assertNull(game.spawn(EntityType.COW, 0, 0, 0, MobSpawnType.NATURAL));
        assertNotNull(game.spawn(EntityType.COW, 0, 0, 0, MobSpawnType.SPAWN_EGG));
        assertNotNull(game.spawn(EntityType.COW, 0, 64, 0, MobSpawnType.NATURAL));
        assertNotNull(game.spawn(EntityType.ZOMBIE, 0, 0, 0, MobSpawnType.NATURAL));
    }

    @Test
    void respawnKeepsExposureAndFogTicks() {
        exposure(player).setExposure(0.75f);
        exposure(player).setMaskFogDrainTicks(321);
        // Exposure and fog ticks are copied to the respawned player. The drain at y 0 afterwards
        // shows that the new player is still treated as creative.
        player.setGameMode(GameType.CREATIVE);
        ServerPlayer respawned = game.respawn(player);
        assertEquals(0.75f, exposure(respawned).getExposure());
        assertEquals(321, exposure(respawned).getMaskFogDrainTicks());
        respawned.setPos(0, 0, 0);
        game.tick(1);
        assertEquals(0.75f - DRAIN, exposure(respawned).getExposure());
    }
}
