/*
 * Empties a full air tank into the worn gas mask. Use requires a GasMaskItem in the head slot
 * whose charge is below that mask's maximum. The server then adds one tank's worth of ticks capped
 * at the maximum, may wear the mask down when durability is enabled, and swaps one held full tank
 * for an empty one. Cooldown and swing run on both sides so the client matches the server.
 */
package com.pellador.risingtoxicity.gasmask;

import com.pellador.risingtoxicity.config.ToxicityConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AirTankFullItem extends Item {

    public AirTankFullItem(Properties props) {
        super(props.stacksTo(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack tankStack = player.getItemInHand(hand);

        // Must be wearing a mask that can take more charge
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

        Item helmetItem = helmet.getItem();

        // Any other head item, or an empty slot, fails; the message is shown client side only.
        if (!(helmetItem instanceof GasMaskItem mask)) {

            if (level.isClientSide()) {

                player.displayClientMessage(Component.literal("You aren't wearing a gas mask."), true);

            }

            return InteractionResultHolder.fail(tankStack);

        }

        int current = GasMaskItem.getChargeTicks(helmet);

        int maxCharge = mask.getMaxChargeTicks();

        int addTicks = MaskConstants.ticksPerTank();

        // A full mask fails before any state changes, so no tank is spent.
        if (current >= maxCharge) {

            // Already full

            return InteractionResultHolder.fail(tankStack);

        }

        if (!level.isClientSide()) {

            // Excess air is lost: with 600 ticks per tank, a tier 2 mask (max 1800) at 1500 ends
            // at 1800, not 2100.
            int newCharge = Math.min(current + addTicks, maxCharge);

            GasMaskItem.setChargeTicks(helmet, newCharge);

            
            if (ToxicityConfig.MASK_DURABILITY_ENABLED.get()) {
                int dmg = helmet.getDamageValue();
                int max = helmet.getMaxDamage();

                // Each refill adds one damage until damage sits at max - 1; the next refill
                // removes the mask. With max 15 a mask survives 14 refills and is removed on the
                // 15th.
                if (dmg < max - 1) {
                    helmet.setDamageValue(dmg + 1);
                } else {
                    helmet.shrink(1);
                    player.displayClientMessage(Component.literal("Your gas mask broke!"), true);
                }
            }

            // Replace the used full tank with an empty one
            ItemStack emptyTank = new ItemStack(GasMaskItems.AIR_TANK_EMPTY.get());

            AirTankInventoryHelper.replaceOneHeldTank(player, hand, emptyTank);

            level.playSound(null, player.blockPosition(), SoundEvents.BREWING_STAND_BREW, SoundSource.PLAYERS, 0.6f, 1.4f);
        }

        // Applied on both sides, so both start the 8-tick cooldown even though only the server
        // changed the mask.
        player.getCooldowns().addCooldown(this, 8);
        player.swing(hand);
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
