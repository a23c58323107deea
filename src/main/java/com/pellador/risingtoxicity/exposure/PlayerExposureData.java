/*
 * Holds one entity's exposure level, which every setter keeps between 0 and 1, plus two tick
 * counters that never drop below zero. The tick handlers fill and drain the level through
 * addExposure and read isSaturated to decide on damage.
 */
package com.pellador.risingtoxicity.exposure;

public class PlayerExposureData {

    private float exposure = 0.0f;

    private int residualSicknessTicks = 0;

    private int maskFogDrainTicks = 0;

    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = clamp01(exposure);
    }

    public void addExposure(float delta) {
        // Because of clamping, 0.995 plus a 0.01 fill step stores exactly 1.0, so the >= 1 check
        // in isSaturated can pass.
        this.exposure = clamp01(this.exposure + delta);
    }

    public boolean isSaturated() {
        return exposure >= 1.0f;
    }

    public int getResidualSicknessTicks() {
        return residualSicknessTicks;
    }

    public void setResidualSicknessTicks(int ticks) {
        this.residualSicknessTicks = Math.max(0, ticks);
    }

    public void decrementResidualSicknessTicks() {
        if (residualSicknessTicks > 0) {
            residualSicknessTicks--;
        }
    }

    public int getMaskFogDrainTicks() {
        return maskFogDrainTicks;
    }

    public void setMaskFogDrainTicks(int ticks) {
        this.maskFogDrainTicks = Math.max(0, ticks);
    }

    public void addMaskFogDrainTicks(int delta) {
        this.maskFogDrainTicks = Math.max(0, maskFogDrainTicks + delta);
    }

    private static float clamp01(float v) {
        if (v < 0.0f) return 0.0f;
        if (v > 1.0f) return 1.0f;
        return v;
    }
}
