/*
 * Registers the gas mask data components in the "risingtoxicity" component register. Both are
 * persistent with a codec, so their values are saved with the item stack. GasMaskItem reads and
 * writes them through its static helpers.
 */
package com.pellador.risingtoxicity.gasmask;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ToxicityDataComponents {
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents("risingtoxicity");

    /** Gas mask air charge stored as "ticks held". Mask is empty when <= 0. */
    public static final Supplier<DataComponentType<Integer>> MASK_CHARGE_TICKS =
            register("mask_charge_ticks", builder -> builder.persistent(Codec.INT));

    /**
     * Float fog value; GasMaskItem.setFogProgress keeps writes within 0 to 5.
     */
    public static final Supplier<DataComponentType<Float>> MASK_FOG_PROGRESS =
            register("mask_fog_progress", builder -> builder.persistent(Codec.FLOAT));

    /**
     * Declares each component by name and a builder step, delegating to the shared register.
     */
    private static <T> Supplier<DataComponentType<T>> register(
            String name, UnaryOperator<DataComponentType.Builder<T>> builderOperator
    ) {
        return COMPONENTS.registerComponentType(name, builderOperator);
    }
}
