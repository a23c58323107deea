// Stand-in for Minecraft's EntityBoundSoundInstance: a sound that follows an entity.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class EntityBoundSoundInstance extends SoundInstance {
    private final Entity entity;

    /**
     * The seed is ignored here, while Minecraft uses it to pick the sound variant.
     */
    public EntityBoundSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, Entity entity, long seed) {
        super(sound.getLocation(), source, volume, pitch);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
