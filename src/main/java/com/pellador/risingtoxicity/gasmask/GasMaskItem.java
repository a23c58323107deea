/*
 * Gas mask item whose per-stack state lives in two data components: remaining air in ticks and a
 * fog progress value. Capacity is the tank count times MaskConstants.ticksPerTank. AirTankFullItem
 * fills that capacity and GasMaskTickEvents drains it, both through the static charge helpers
 * here. Using a mask from the hand equips it into an empty head slot or swaps it with a worn mask.
 * The tooltip shows charge as a percentage of capacity, and durability per tier comes from config.
 */
package com.pellador.risingtoxicity.gasmask;

import com.pellador.risingtoxicity.config.ToxicityConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Gas mask item.
 *
 * Tiers define maximum full-tank capacity:
 * - Tier 1: 1 tank
 * - Tier 2: 3 tanks (+2 over tier 1)
 * - Tier 3: 5 tanks (+2 over tier 2)
 *
 * Charge is stored as ticks in ToxicityDataComponents.MASK_CHARGE_TICKS.
 * Fog progress is stored in ToxicityDataComponents.MASK_FOG_PROGRESS.
 */
public class GasMaskItem extends Item {

    private final int tier;
    private final int maxTankCharges;

    public GasMaskItem(int tier, int maxTankCharges, Properties props) {
        // Stack size 1 keeps each mask's charge on its own stack; durability(1) makes the item
        // damageable while getMaxDamage supplies the real limit.
        super(props.stacksTo(1)
                .durability(1));
        this.tier = tier;
        this.maxTankCharges = maxTankCharges;
    }

    public int getTier() {
        return tier;
    }

    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return EquipmentSlot.HEAD;
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // Tiers outside 1 to 3 fall back to a maximum damage of 15.
        return switch (tier) {
            case 1 -> ToxicityConfig.MASK_T1_DURABILITY.get();
            case 2 -> ToxicityConfig.MASK_T2_DURABILITY.get();
            case 3 -> ToxicityConfig.MASK_T3_DURABILITY.get();
            default -> 15;
        };
    }

    public int getMaxTankCharges() {
        return maxTankCharges;
    }

    public int getMaxChargeTicks() {
        // Recomputed from config on each call, so changing seconds per tank changes existing
        // masks' capacity: 30 s per tank gives 600 ticks, so tier 3 holds 3000.
        return maxTankCharges * MaskConstants.ticksPerTank();
    }

    // ---- Charge helpers (ticks) ----

    public static int getChargeTicks(ItemStack stack) {
        // A stack without the component reads as 0, meaning empty.
        return stack.getOrDefault(ToxicityDataComponents.MASK_CHARGE_TICKS.get(), 0);
    }

    public static void setChargeTicks(ItemStack stack, int ticks) {
        // Negative values are stored as 0, so draining never goes below empty.
        stack.set(ToxicityDataComponents.MASK_CHARGE_TICKS.get(), Math.max(0, ticks));
    }

    // ---- Fog helpers ----

    public static float getFogProgress(ItemStack stack) {
        return stack.getOrDefault(ToxicityDataComponents.MASK_FOG_PROGRESS.get(), 0.0f);
    }

    public static void setFogProgress(ItemStack stack, float value) {
        // Written values are kept within 0 to 5.
        float clamped = Math.max(0.0f, Math.min(5.0f, value));

        stack.set(ToxicityDataComponents.MASK_FOG_PROGRESS.get(), clamped);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack maskStack = player.getItemInHand(hand);

        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

        // With a free head slot, a copy of the held stack goes on the head and the hand is
        // emptied.
        if (helmet.isEmpty()) {

            // Equip: copy to helmet slot and clear from hand
            player.setItemSlot(EquipmentSlot.HEAD, maskStack.copy());
            player.setItemInHand(hand, ItemStack.EMPTY);
            level.playSound(null, player.blockPosition(), SoundEvents.ARMOR_EQUIP_LEATHER.value(), SoundSource.PLAYERS, 1.0f, 1.0f);
            return InteractionResultHolder.sidedSuccess(ItemStack.EMPTY, level.isClientSide());

        }

        // If already wearing a gas mask, allow swapping (equip new, return old to hand)
        if (helmet.getItem() instanceof GasMaskItem) {

            // The copy carries the old mask's charge and fog components into the hand.
            ItemStack oldHelmet = helmet.copy();

            // Put new one on
            player.setItemSlot(EquipmentSlot.HEAD, maskStack.copy());

            // Put old one into hand
            player.setItemInHand(hand, oldHelmet);

            level.playSound(null, player.blockPosition(), SoundEvents.ARMOR_EQUIP_LEATHER.value(), SoundSource.PLAYERS, 1.0f, 1.0f);

            return InteractionResultHolder.sidedSuccess(maskStack, level.isClientSide());

        }

        // Otherwise do nothing (e.g., wearing a helmet already)
        return InteractionResultHolder.pass(maskStack);

    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {

        super.appendHoverText(stack, context, tooltip, flag);

        int charge = getChargeTicks(stack);

        int max = getMaxChargeTicks();

        // Rounded percentage, or 0 when capacity is 0: 900 of 1800 ticks shows 50%. Charge above
        // capacity, possible after seconds per tank is lowered, shows over 100%.
        int pct = (max > 0) ? Math.round((charge * 100.0f) / max) : 0;

        tooltip.add(Component.literal("Capacity: " + pct + "%"));

    }

}
