// Stand-in for Minecraft's DamageType: the message id and exhaustion read from a damage type file.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
