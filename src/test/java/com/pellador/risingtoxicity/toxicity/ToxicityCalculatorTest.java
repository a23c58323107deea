/*
 * Tests the toxic-height curve. computeToxicY takes a day, a start height, a peak height and a
 * peak day, and these tests pin its linear rise and its clamping at both ends.
 */
package com.pellador.risingtoxicity.toxicity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ToxicityCalculatorTest {

    @Test
    void risesLinearlyAndClampsOutsideTheCurve() {
        assertEquals(-10.0, ToxicityCalculator.computeToxicY(-1.0, -10.0, 90.0, 10));
        // Day 2.5 of a 10-day rise covers a quarter of the 100-block span: -10 + 100 * 2.5 / 10 =
        // 15.
        assertEquals(15.0, ToxicityCalculator.computeToxicY(2.5, -10.0, 90.0, 10));
        assertEquals(90.0, ToxicityCalculator.computeToxicY(10.0, -10.0, 90.0, 10));
        assertEquals(90.0, ToxicityCalculator.computeToxicY(12.0, -10.0, 90.0, 10));
    }

    @Test
    void peakDayBelowOneGivesThePeakAtOnce() {
        // A peak day of 0 gives the peak height even on day 0.
        assertEquals(90.0, ToxicityCalculator.computeToxicY(0.0, -10.0, 90.0, 0));
    }
}
