/*
 * Registers the mod's creative tab in the "risingtoxicity" namespace, using the tier 1 mask as its
 * icon. The display lambda resolves each item supplier only when the tab contents are built, so
 * the items must be registered by then.
 */
package com.pellador.risingtoxicity.gasmask;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GasMaskCreativeTab {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "risingtoxicity");

    public static final Supplier<CreativeModeTab> RISING_TOXICITY_TAB =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.literal("Rising Toxicity"))
                    .icon(() -> new ItemStack(GasMaskItems.GAS_MASK_TIER1.get()))
                    .displayItems((params, output) -> {
                        // Items appear in this order: the three mask tiers, then the empty and
                        // full tanks.
                        output.accept(GasMaskItems.GAS_MASK_TIER1.get());
                        output.accept(GasMaskItems.GAS_MASK_TIER2.get());
                        output.accept(GasMaskItems.GAS_MASK_TIER3.get());
                        output.accept(GasMaskItems.AIR_TANK_EMPTY.get());
                        output.accept(GasMaskItems.AIR_TANK_FULL.get());
                    })
                    .build());
}
