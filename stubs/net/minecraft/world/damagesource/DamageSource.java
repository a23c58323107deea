// Stand-in for Minecraft's DamageSource: a resolved damage type and its key.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageSource(ResourceKey<DamageType> key, DamageType type) {
    public String getMsgId() {
        return type.msgId();
    }
}
