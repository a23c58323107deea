package com.pellador.risingtoxicity.gasmask;

import com.pellador.risingtoxicity.config.ToxicityConfig;

public final class MaskConstants {
    private MaskConstants() {}

    /** Tier 1 uses 1 full tank. Tier 2 uses 3. Tier 3 uses 5. */
    public static final int TIER1_TANK_CAPACITY = 1;
    /**
     * These match the tank counts passed to the GasMaskItem constructors in GasMaskItems.
     */
    public static final int TIER2_TANK_CAPACITY = 3;
    public static final int TIER3_TANK_CAPACITY = 5;

    /**
     * Ticks of air held by one full tank (configured in seconds).
     * This is the "ticks per tank" multiplier used by:
     * - mask tier full charge (tanks * ticksPerTank)
     * - mask HUD fog cap while submerged
     * - low-air warnings
     */
    public static int ticksPerTank() {
        double secs = ToxicityConfig.MASK_SECONDS_PER_TANK.get();
        // Seconds are converted at 20 ticks per second and rounded. 60 s gives 1200. The result is
        // at least 1, so charge maths never works with a zero tank.
        return Math.max(1, (int) Math.round(secs * 20.0));
    }

    /** Warn players when charge drops to this value (a configured percentage of one tank). */
    public static int lowWarnTicks() {
        int perTank = ticksPerTank();

        int pct = ToxicityConfig.MASK_LOW_WARN_PERCENT.get();
        // Integer division rounds down. 1200 × 20 / 100 gives 240. The floor of 1 keeps a
        // threshold even for tiny tanks or a 0 percent setting.
        return Math.max(1, (perTank * pct) / 100);
    }
}
