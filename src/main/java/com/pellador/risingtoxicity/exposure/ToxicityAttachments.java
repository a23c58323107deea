/*
 * Registers the exposure attachment and the codec that saves and loads it. The handlers fetch it
 * with getData(EXPOSURE.get()), which creates a zeroed record the first time.
 */
package com.pellador.risingtoxicity.exposure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ToxicityAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "risingtoxicity");

    public static final Codec<PlayerExposureData> EXPOSURE_CODEC =
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.FLOAT.fieldOf("exposure").forGetter(PlayerExposureData::getExposure),
                    Codec.INT.fieldOf("residualSicknessTicks").forGetter(PlayerExposureData::getResidualSicknessTicks),
                    // Optional so saves without this field load cleanly (defaults to 0)
                    Codec.INT.optionalFieldOf("maskFogDrainTicks", 0).forGetter(PlayerExposureData::getMaskFogDrainTicks)
            ).apply(instance, (exposure, ticks, fogTicks) -> {
                // The record is built through the setters, so loaded values are clamped again: a
                // stored exposure of 1.3 loads as 1.0, and negative tick counts load as 0.
                PlayerExposureData d = new PlayerExposureData();
                d.setExposure(exposure);
                d.setResidualSicknessTicks(ticks);
                d.setMaskFogDrainTicks(fogTicks);
                return d;
            }));

    /**
     * copyOnDeath carries the record over to the respawned player, so exposure and tick counters
     * survive death. The holder resolves only after ATTACHMENT_TYPES is registered on the mod
     * event bus.
     */
    public static final Supplier<AttachmentType<PlayerExposureData>> EXPOSURE =
            ATTACHMENT_TYPES.register("player_exposure",
                    () -> AttachmentType.builder(PlayerExposureData::new)
                            .serialize(EXPOSURE_CODEC)
                            .copyOnDeath()
                            .build());
}
