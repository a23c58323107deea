/*
 * Registers every gas mask and air tank item in the "risingtoxicity" item register. Each mask gets
 * its tier number and its tank count from MaskConstants. The item classes set their own stack
 * sizes, so plain Item.Properties are passed here. Other code reaches the items through these
 * DeferredItem handles once registration has run.
 */
package com.pellador.risingtoxicity.gasmask;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class GasMaskItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("risingtoxicity");

    // GAS MASK TIERS

    /** Tier 1 gas mask (1 full tank). */
    public static final DeferredItem<GasMaskItem> GAS_MASK_TIER1 =
            ITEMS.register("gas_mask_tier1",
                    () -> new GasMaskItem(1, MaskConstants.TIER1_TANK_CAPACITY, new Item.Properties()));

    /** Tier 2 gas mask (3 full tanks). */
    public static final DeferredItem<GasMaskItem> GAS_MASK_TIER2 =
            ITEMS.register("gas_mask_tier2",
                    () -> new GasMaskItem(2, MaskConstants.TIER2_TANK_CAPACITY, new Item.Properties()));

    /** Tier 3 gas mask (5 full tanks). */
    public static final DeferredItem<GasMaskItem> GAS_MASK_TIER3 =
            ITEMS.register("gas_mask_tier3",
                    () -> new GasMaskItem(3, MaskConstants.TIER3_TANK_CAPACITY, new Item.Properties())
            );

    // AIR TANKS

    public static final DeferredItem<AirTankEmptyItem> AIR_TANK_EMPTY =
            ITEMS.register("air_tank_empty",
                    () -> new AirTankEmptyItem(new Item.Properties()));

    /**
     * AirTankEmptyItem produces this item on refill, and AirTankFullItem turns it back into
     * AIR_TANK_EMPTY when emptied into a mask.
     */
    public static final DeferredItem<AirTankFullItem> AIR_TANK_FULL =
            ITEMS.register("air_tank_full",
                    () -> new AirTankFullItem(new Item.Properties()));

}
