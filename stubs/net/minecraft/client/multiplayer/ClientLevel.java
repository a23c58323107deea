// Stand-in for Minecraft's ClientLevel: the client's copy of the local player's dimension.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /**
     * Ignores pos, so the sound has no location, unlike Minecraft, which plays it at that
     * position.
     */
    @Override
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft mc = Minecraft.getInstance();
        if (player != null && player == mc.player) {
            mc.getSoundManager().play(new SoundInstance(sound.getLocation(), source, volume, pitch));
        }
    }
}
