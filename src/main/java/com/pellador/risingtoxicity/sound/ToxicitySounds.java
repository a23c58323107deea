/*
 * Declares the mod's sound-event registrations. MASK_EMPTY is a variable-range sound event whose
 * id equals its registry name, and its get() only resolves once SOUNDS has been attached to the
 * mod event bus and registration has run.
 */
package com.pellador.risingtoxicity.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ToxicitySounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "risingtoxicity");

    public static final DeferredHolder<SoundEvent, SoundEvent> MASK_EMPTY =
            SOUNDS.register("mask_empty", () ->
                    SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("risingtoxicity", "mask_empty")));
}
