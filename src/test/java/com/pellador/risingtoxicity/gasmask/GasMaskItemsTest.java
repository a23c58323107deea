/*
 * Tests the gas mask and air tank items through real use in the fixture's world: equipping and
 * swapping masks, tooltip and durability by tier, refilling empty tanks in clean air with a
 * cooldown, charging and wearing out a worn mask with a full tank, draining mask air with
 * warnings, building and decaying fog ticks, and the creative tab. Helpers tick after setting the
 * held stack, so the item has settled before game.use runs. Messages are read from the client
 * player's action bar.
 */
package com.pellador.risingtoxicity.gasmask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.exposure.ToxicityAttachments;
import com.pellador.risingtoxicity.ToxicWorldFixture;
import host.Game;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GasMaskItemsTest extends ToxicWorldFixture {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @BeforeEach
    void settle() {
        game.tick(1);
    }

    private static ItemStack mask(GasMaskItem item, int charge) {
        ItemStack stack = new ItemStack(item);
        GasMaskItem.setChargeTicks(stack, charge);
        return stack;
    }

    /**
     * Ticks once after setting the hand stack, so the held item has settled before game.use runs.
     */
    private void hold(ItemStack stack) {
        player.setItemInHand(HAND, stack);
        game.tick(1);
    }

    /**
     * Returns the newest action-bar line shown to the client player, or null if none has been
     * shown.
     */
    private String lastActionBar() {
        List<String> lines = game.client.player.actionBar;
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    private int fogTicks() {
        return player.getData(ToxicityAttachments.EXPOSURE.get()).getMaskFogDrainTicks();
    }

    @Test
    void gasMaskEquipsSwapsAndPassesOverOtherHelmets() {
        GasMaskItem tier1 = GasMaskItems.GAS_MASK_TIER1.get();
        // Using a mask with an empty head slot moves it to the head with its charge intact and
        // empties the hand. Using a second mask swaps the two, so the tier 1 mask with 5 ticks
        // comes back to the hand.
        hold(mask(tier1, 5));
        game.use(player, HAND);
        assertEquals(5, GasMaskItem.getChargeTicks(player.getItemBySlot(EquipmentSlot.HEAD)));
        assertTrue(player.getItemInHand(HAND).isEmpty());
        hold(mask(GasMaskItems.GAS_MASK_TIER2.get(), 7));
        game.use(player, HAND);
        assertSame(GasMaskItems.GAS_MASK_TIER2.get(), player.getItemBySlot(EquipmentSlot.HEAD).getItem());
        assertEquals(5, GasMaskItem.getChargeTicks(player.getItemInHand(HAND)));
        // With a non-mask item on the head, using a mask passes on both client and server and does
        // not replace it.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(new Item(new Item.Properties())));
        game.tick(1);
        assertEquals(new Game.Use(InteractionResult.PASS, InteractionResult.PASS), game.use(player, HAND));
    }

    @Test
    void gasMaskTooltipAndDurabilityFollowItsTier() {
        GasMaskItem tier2 = GasMaskItems.GAS_MASK_TIER2.get();
        List<Component> tooltip = new ArrayList<>();
        // A quarter of tier 2 capacity prints as Capacity: 25%. Tier 2 max damage is 30 by default
        // and follows MASK_T2_DURABILITY on a new stack once the setting is changed.
        tier2.appendHoverText(mask(tier2, tier2.getMaxChargeTicks() / 4), Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Capacity: 25%"), tooltip.stream().map(Component::getString).toList());
        assertEquals(30, new ItemStack(tier2).getMaxDamage());
        ToxicityConfig.MASK_T2_DURABILITY.set(42);
        assertEquals(42, new ItemStack(tier2).getMaxDamage());
    }

    @Test
    void emptyTankRefillsInCleanAirThenCoolsDown() {
        Item empty = GasMaskItems.AIR_TANK_EMPTY.get();
        // In clean air a lone empty tank becomes a full tank in place. An immediate second use
        // passes while the cooldown runs. After 11 more ticks a stack of three refills one tank,
        // leaving two in hand and putting the full tank in the first inventory slot.
        hold(new ItemStack(empty));
        game.use(player, HAND);
        assertSame(GasMaskItems.AIR_TANK_FULL.get(), player.getItemInHand(HAND).getItem());
        hold(new ItemStack(empty, 3));
        assertEquals(InteractionResult.PASS, game.use(player, HAND).server());
        game.tick(11);
        assertEquals(InteractionResult.CONSUME, game.use(player, HAND).server());
        assertEquals(2, player.getItemInHand(HAND).getCount());
        assertSame(GasMaskItems.AIR_TANK_FULL.get(), player.getInventory().items.get(0).getItem());
    }

    @Test
    void emptyTankFromAStackDropsTheFullTankWhenTheInventoryIsFull() {
        // With every slot holding an unstackable item, the new full tank cannot be added and is
        // dropped as an item entity, while the held stack still shrinks to two.
        Collections.fill(player.getInventory().items, new ItemStack(new Item(new Item.Properties().stacksTo(1))));
        hold(new ItemStack(GasMaskItems.AIR_TANK_EMPTY.get(), 3));
        game.use(player, HAND);
        assertEquals(2, player.getItemInHand(HAND).getCount());
        assertTrue(player.level().getEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity drop && drop.getItem().getItem() == GasMaskItems.AIR_TANK_FULL.get()));
    }

    @Test
    void emptyTankNeedsCleanAirInAnActiveDimension() {
        // At y 0 the refill fails on the server with the clean-air message. In the Nether it fails
        // on both sides with the dimension message, and the tank stays empty.
        hold(new ItemStack(GasMaskItems.AIR_TANK_EMPTY.get()));
        player.setPos(0, 0, 0);
        game.tick(1);
        assertEquals(InteractionResult.FAIL, game.use(player, HAND).server());
        assertEquals("You need to be in clean air to refill.", lastActionBar());
        game.move(player, Level.NETHER, 0, 64, 0);
        game.tick(1);
        assertEquals(new Game.Use(InteractionResult.FAIL, InteractionResult.FAIL), game.use(player, HAND));
        assertEquals("Can only refill in a toxicity-active dimension.", lastActionBar());
        assertSame(GasMaskItems.AIR_TANK_EMPTY.get(), player.getItemInHand(HAND).getItem());
    }

    @Test
    void fullTankChargesTheMaskAndWearsItOut() {
        GasMaskItem tier2 = GasMaskItems.GAS_MASK_TIER2.get();
        int perTank = MaskConstants.ticksPerTank();
        // The worn tier 2 mask is 10 ticks short of full, with damage 28. One full tank tops it up
        // to its maximum rather than past it, adds 1 damage, and leaves an empty tank in hand.
        ItemStack worn = mask(tier2, tier2.getMaxChargeTicks() - 10);
        worn.setDamageValue(28);
        player.setItemSlot(EquipmentSlot.HEAD, worn);
        hold(new ItemStack(GasMaskItems.AIR_TANK_FULL.get()));
        game.use(player, HAND);
        assertEquals(tier2.getMaxChargeTicks(), GasMaskItem.getChargeTicks(worn));
        assertEquals(29, worn.getDamageValue());
        assertSame(GasMaskItems.AIR_TANK_EMPTY.get(), player.getItemInHand(HAND).getItem());
        game.tick(8);
        hold(new ItemStack(GasMaskItems.AIR_TANK_FULL.get(), 2));
        // With the mask already full, the next tank is refused with FAIL.
        assertEquals(InteractionResult.FAIL, game.use(player, HAND).server());
        // Charging the drained mask pushes its damage from 29 to 30, so it breaks. The head slot
        // empties with the broken message, one tank leaves the stack of two, and the empty tank
        // goes to the first inventory slot. The broken stack still holds one tank's ticks.
        GasMaskItem.setChargeTicks(worn, 0);
        game.tick(8);
        game.use(player, HAND);
        assertTrue(player.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertEquals("Your gas mask broke!", lastActionBar());
        assertEquals(1, player.getItemInHand(HAND).getCount());
        assertSame(GasMaskItems.AIR_TANK_EMPTY.get(), player.getInventory().items.get(0).getItem());
        assertEquals(perTank, GasMaskItem.getChargeTicks(worn));
    }

    @Test
    void fullTankWithoutDurabilityOrMask() {
        // With durability off, charging leaves damage at 0. Using a full tank with nothing on the
        // head fails on both sides with a message.
        ToxicityConfig.MASK_DURABILITY_ENABLED.set(false);
        ItemStack worn = mask(GasMaskItems.GAS_MASK_TIER3.get(), 0);
        player.setItemSlot(EquipmentSlot.HEAD, worn);
        hold(new ItemStack(GasMaskItems.AIR_TANK_FULL.get()));
        game.use(player, HAND);
        assertEquals(0, worn.getDamageValue());
        game.tick(8);
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        hold(new ItemStack(GasMaskItems.AIR_TANK_FULL.get()));
        assertEquals(new Game.Use(InteractionResult.FAIL, InteractionResult.FAIL), game.use(player, HAND));
        assertEquals("You aren't wearing a gas mask.", lastActionBar());
    }

    @Test
    void maskAirDrainsWarnsAndRunsOut() {
        int lowWarn = MaskConstants.lowWarnTicks();
        // Starting two ticks above the low-warning threshold, one tick in the band spends one
        // charge tick and adds one fog tick.
        ItemStack worn = mask(GasMaskItems.GAS_MASK_TIER1.get(), lowWarn + 2);
        player.setItemSlot(EquipmentSlot.HEAD, worn);
        player.setPos(0, 0, 0);
        game.tick(1);
        assertEquals(lowWarn + 1, GasMaskItem.getChargeTicks(worn));
        assertEquals(1, fogTicks());
        // The low-capacity warning appears once as the charge crosses the threshold. The
        // out-of-air message appears once as the charge goes from 1 to 0, and neither repeats on
        // the following tick.
        game.tick(2);
        assertEquals(1, game.client.player.actionBar.stream().filter("Mask capacity low. Switch tanks soon."::equals).count());
        GasMaskItem.setChargeTicks(worn, 1);
        game.tick(2);
        assertEquals(1, game.client.player.actionBar.stream().filter("Mask is out of air!"::equals).count());
    }

    @Test
    void fogTicksBuildWithoutAMaskAndDecayInCleanAirOrCreative() {
        // Without a mask, fog ticks grow by one per tick in the band, reaching 600 after 600
        // ticks. In clean air, and in creative even inside the band, they fall by 10 per tick: 600
        // to 590 to 580.
        player.setPos(0, 0, 0);
        game.tick(600);
        assertEquals(600, fogTicks());
        player.setPos(0, 64, 0);
        game.tick(1);
        assertEquals(590, fogTicks());
        player.setPos(0, 0, 0);
        player.setGameMode(GameType.CREATIVE);
        game.tick(1);
        assertEquals(580, fogTicks());
    }

    @Test
    void creativeTabListsTheMasksAndTanks() {
        // The tab lists the three masks and then the empty and full tanks in that order, with the
        // tier 1 mask as its icon.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("risingtoxicity:main"));
        assertEquals(List.of(GasMaskItems.GAS_MASK_TIER1.get(), GasMaskItems.GAS_MASK_TIER2.get(), GasMaskItems.GAS_MASK_TIER3.get(),
                        GasMaskItems.AIR_TANK_EMPTY.get(), GasMaskItems.AIR_TANK_FULL.get()),
                tab.buildContents().stream().map(ItemStack::getItem).toList());
        assertSame(GasMaskItems.GAS_MASK_TIER1.get(), tab.getIconItem().getItem());
    }
}
