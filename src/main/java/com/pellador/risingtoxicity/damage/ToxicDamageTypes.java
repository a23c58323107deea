/*
 * Holds the registry key for the toxic fog damage type used by the exposure damage code.
 */
package com.pellador.risingtoxicity.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class ToxicDamageTypes {
    /**
     * The handlers turn this key into a damage source per entity through damageSources().source.
     */
    public static final ResourceKey<DamageType> TOXIC_FOG = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("risingtoxicity", "toxic_fog")
    );
}
