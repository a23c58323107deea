// Stand-in for NeoForge's FinalizeSpawnEvent: posted before a mob joins its level; the spawn can be cancelled.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * This stub carries only the mob, position and spawn type; NeoForge's event also gives the level
 * and difficulty.
 */
public class FinalizeSpawnEvent extends Event implements ICancellableEvent {
    private final Mob mob;
    private final double x;
    private final double y;
    private final double z;
    private final MobSpawnType spawnType;
    private boolean spawnCancelled;

    public FinalizeSpawnEvent(Mob mob, double x, double y, double z, MobSpawnType spawnType) {
        this.mob = mob;
        this.x = x;
        this.y = y;
        this.z = z;
        this.spawnType = spawnType;
    }

    public Mob getEntity() {
        return mob;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    public void setSpawnCancelled(boolean cancelled) {
        this.spawnCancelled = cancelled;
    }

    public boolean isSpawnCancelled() {
        return spawnCancelled;
    }
}
