/*
 * Exercises the NBT codec for player exposure data: a full round trip, clamping of out-of-range
 * stored values on decode, and which keys must be present.
 */
package com.pellador.risingtoxicity.exposure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class ExposureCodecTest {

    /**
     * Adds only the non-null arguments, so a test can leave a key out and see how decoding handles
     * its absence.
     */
    private static CompoundTag tag(Object exposure, Object sickness, Object fog) {
        CompoundTag tag = new CompoundTag();
        if (exposure != null) tag.putValue("exposure", exposure);
        if (sickness != null) tag.putValue("residualSicknessTicks", sickness);
        if (fog != null) tag.putValue("maskFogDrainTicks", fog);
        return tag;
    }

    @Test
    void roundTripsExposureData() {
        PlayerExposureData data = new PlayerExposureData();
        data.setExposure(0.25f);
        data.setResidualSicknessTicks(7);
        data.setMaskFogDrainTicks(300);
        PlayerExposureData back = ToxicityAttachments.EXPOSURE_CODEC.decode(ToxicityAttachments.EXPOSURE_CODEC.encode(data));
        assertEquals(0.25f, back.getExposure());
        assertEquals(7, back.getResidualSicknessTicks());
        assertEquals(300, back.getMaskFogDrainTicks());
    }

    @Test
    void decodingClampsStoredValues() {
        // On decode, an exposure of 1.5 is clamped to 1.0, and negative sickness and fog ticks are
        // raised to 0.
        PlayerExposureData data = ToxicityAttachments.EXPOSURE_CODEC.decode(tag(1.5f, -4, -9));
        assertEquals(1.0f, data.getExposure());
        assertEquals(0, data.getResidualSicknessTicks());
        assertEquals(0, data.getMaskFogDrainTicks());
    }

    @Test
    void requiresExposureButDefaultsFogTicks() {
        // A missing exposure key makes decoding throw IllegalArgumentException, while a missing
        // fog key decodes as 0.
        assertThrows(IllegalArgumentException.class, () -> ToxicityAttachments.EXPOSURE_CODEC.decode(tag(null, 1, 2)));
        assertEquals(0, ToxicityAttachments.EXPOSURE_CODEC.decode(tag(0.5f, 1, null)).getMaskFogDrainTicks());
    }
}
