// Stand-in for Minecraft's Camera: the entity it follows and where it stands.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Camera(Entity entity, Vec3 position) {
    public Entity getEntity() {
        return entity;
    }

    public Vec3 getPosition() {
        return position;
    }
}
