/*
 * Maps a possibly fractional day count to the Y level the toxicity has reached, rising linearly
 * from startHeight at day 0 to peakHeight at peakDay and staying there afterwards.
 */
package com.pellador.risingtoxicity.toxicity;

public final class ToxicityCalculator {

    public static final int TICKS_PER_DAY = 24000;
    public static final double DAY_PER_TICK = 1.0 / TICKS_PER_DAY;

    private ToxicityCalculator() {
    }

    public static double computeToxicY(double currentDay, double startHeight, double peakHeight, int peakDay) {
        if (peakDay < 1) {
            return peakHeight;
        }
        if (currentDay <= 0.0) {
            return startHeight;
        }
        if (currentDay >= peakDay) {
            return peakHeight;
        }
        // With start 60, peak 200, peakDay 10 and day 2.5, progress is 0.25, giving 60 + 140 ×
        // 0.25 = 95.
        double progress = currentDay / peakDay;
        return startHeight + (peakHeight - startHeight) * progress;
    }

    public static double computeToxicY(ToxicityData data) {
        return computeToxicY(
                data.getCurrentDay(),
                data.getStartHeight(),
                data.getPeakHeight(),
                data.getPeakDay()
        );
    }
}
