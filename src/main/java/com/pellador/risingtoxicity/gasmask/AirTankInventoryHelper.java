package com.pellador.risingtoxicity.gasmask;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class AirTankInventoryHelper {

    private AirTankInventoryHelper() {}

    /**
     * Swaps one held tank for the given one, on a refill (empty for full) and on charging a mask
     * (full for empty): a lone tank is replaced in place. From a larger stack one tank is taken,
     * and the new tank goes to the inventory or is dropped if the inventory is full.
     */
    public static void replaceOneHeldTank(Player player, InteractionHand hand, ItemStack newTank) {
        ItemStack held = player.getItemInHand(hand);

        if (held.getCount() <= 1) {
            player.setItemInHand(hand, newTank);
        } else {
            held.shrink(1);
            if (!player.getInventory().add(newTank)) {
                player.drop(newTank, false);
            }
        }

        // Ensure client sync so the held slot updates properly
        player.getInventory().setChanged();

        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.inventoryMenu.broadcastChanges();
        }
    }
}
