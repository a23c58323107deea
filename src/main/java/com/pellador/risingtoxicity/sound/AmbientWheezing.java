/*
 * Plays a wheezing sound on the local player while their eyes are inside the toxic band and they
 * have no charged gas mask. Each client tick, onClientTick advances tickCount and clears the
 * schedule when the player is in creative or spectator, is in a disallowed dimension, lacks server
 * state, is outside the band or is underwater. Otherwise it plays a sound once tickCount reaches
 * nextPlayTick. The static fields carry state between ticks: a nextPlayTick of -1 means nothing is
 * scheduled, and lastChargeSeen lets a charge dropping to zero trigger a wheeze at once.
 */
package com.pellador.risingtoxicity.sound;

import com.pellador.risingtoxicity.client.ToxicityClientState;
import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.gasmask.GasMaskItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "risingtoxicity", value = Dist.CLIENT)
public class AmbientWheezing {

    /**
     * In client ticks, added after each played wheeze on top of the random delay.
     */
    private static final int SOUND_LENGTH_TICKS = 30;

    private static int nextPlayTick = -1;
    private static int tickCount = 0;
    private static int lastChargeSeen = -1;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        LocalPlayer player = mc.player;
        if (player == null) return;

        tickCount++;

        if (player.isCreative() || player.isSpectator()) {
            nextPlayTick = -1;
            lastChargeSeen = -1;
            return;
        }
        if (!ToxicityConfig.isAllowedDimension(player.level())) {
            nextPlayTick = -1;
            lastChargeSeen = -1;
            return;
        }
        if (!ToxicityClientState.isAvailable()) {
            nextPlayTick = -1;
            return;
        }
        double toxicY = ToxicityClientState.getToxicY();
        double startY = ToxicityClientState.getStartHeight();
        if (Double.isNaN(toxicY) || Double.isNaN(startY)) {
            nextPlayTick = -1;
            return;
        }

        double eyeY = player.getEyeY();
        // The band is half-open, [startY, toxicY). With start 60 and toxicY 95, an eyeY of 94.9 is
        // inside and 95.0 is outside.
        boolean inToxic = eyeY >= startY && eyeY < toxicY;
        boolean underwater = player.isEyeInFluid(FluidTags.WATER);

        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        boolean wearingMask = helmet.getItem() instanceof GasMaskItem;
        // -1 marks no mask, so it never equals 0, and only a worn mask can pass the charge-out
        // check below.
        int currentCharge = wearingMask ? GasMaskItem.getChargeTicks(helmet) : -1;

        // Wheeze right away on the tick the worn mask's charge runs out.
        if (wearingMask && inToxic && !underwater && lastChargeSeen > 0 && currentCharge == 0) {
            playWheeze(mc, player);
            nextPlayTick = tickCount + SOUND_LENGTH_TICKS + rollDelay(player);
        }

        // Stored before the early returns below, so the next tick compares against this tick's
        // charge even when nothing gets scheduled.
        lastChargeSeen = currentCharge;

        if (!inToxic || underwater) {
            nextPlayTick = -1;
            return;
        }

        if (!isUnprotected(player)) {
            nextPlayTick = -1;
            return;
        }

        // The first eligible tick only schedules a wheeze, so entering the gas makes no sound
        // until a full random delay has passed.
        if (nextPlayTick < 0) {
            nextPlayTick = tickCount + rollDelay(player);
            return;
        }
        if (tickCount < nextPlayTick) return;

        playWheeze(mc, player);
        // A wheeze played at tick 1000 with a rolled delay of 60 schedules the next one for tick
        // 1090.
        nextPlayTick = tickCount + SOUND_LENGTH_TICKS + rollDelay(player);
    }

    private static void playWheeze(Minecraft mc, LocalPlayer player) {
        float pitch = 0.95f + player.getRandom().nextFloat() * 0.1f;
        EntityBoundSoundInstance sound = new EntityBoundSoundInstance(
                ToxicitySounds.MASK_EMPTY.get(),
                SoundSource.PLAYERS,
                0.8f,
                pitch,
                player,
                player.getRandom().nextLong()
        );
        mc.getSoundManager().play(sound);
    }

    private static boolean isUnprotected(LocalPlayer player) {
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        if (!(helmet.getItem() instanceof GasMaskItem)) return true;
        return GasMaskItem.getChargeTicks(helmet) <= 0;
    }

    /**
     * Converts the configured seconds to ticks at 20 per second and returns a uniform delay with
     * both ends included; a max below min collapses to min. With 3.0 s and 8.0 s this gives 60 +
     * nextInt(101), so 60 to 160 ticks.
     */
    private static int rollDelay(LocalPlayer player) {
        int min = (int) Math.round(ToxicityConfig.WHEEZE_MIN_SECONDS.get() * 20.0);
        int max = (int) Math.round(ToxicityConfig.WHEEZE_MAX_SECONDS.get() * 20.0);
        if (max < min) max = min;
        if (max == min) return min;
        return min + player.getRandom().nextInt(max - min + 1);
    }
}
