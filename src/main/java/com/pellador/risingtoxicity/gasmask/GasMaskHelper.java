/*
 * Static checks on a player's head slot, each returning a safe default for a null player.
 */
package com.pellador.risingtoxicity.gasmask;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class GasMaskHelper {

    private GasMaskHelper() {}

    /**
     * True only for a GasMaskItem with charge above zero; a drained mask counts as not worn.
     */
    public static boolean isWearingGasMask(Player player) {
        if (player == null) return false;
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

        if (!(helmet.getItem() instanceof GasMaskItem)) return false;

        // Wearing a mask only protects if it has remaining charge
        return GasMaskItem.getChargeTicks(helmet) > 0;
    }

    public static ItemStack getWornMask(Player player) {
        if (player == null) return ItemStack.EMPTY;
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

        // Unlike isWearingGasMask, returns the mask even at zero charge, and ItemStack.EMPTY for
        // any other head item.
        return (helmet.getItem() instanceof GasMaskItem) ? helmet : ItemStack.EMPTY;
    }
}
