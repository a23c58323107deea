/*
 * Checks ToxicityData over time and across saves. Ticks advance the current day unless the rise is
 * frozen. Every value and customized flag survives a save and a reload through a new Game on the
 * same folder. A saved file that lacks a key falls back to that key's default.
 */
package com.pellador.risingtoxicity.toxicity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import host.Game;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToxicityDataTest {

    @Test
    void halfADayOfTicksMovesTheLayerUnlessFrozen(@TempDir Path dir) {
        Game game = new Game(dir);
        // 12000 ticks make half a day, so one day is 24000 ticks.
        game.tick(12000);
        ToxicityData data = ToxicityData.get(game.server);
        assertEquals(0.5, data.getCurrentDay(), 1e-9);
        // Half a day raises the layer 215 * 0.5 / 20 = 5.375 blocks from -65, to -59.625.
        assertEquals(-65.0 + 215.0 * 0.5 / 20, ToxicityCalculator.computeToxicY(data), 1e-6);
        data.setFrozen(true);
        // While frozen, further ticks leave the day at 0.5.
        game.tick(100);
        assertEquals(0.5, data.getCurrentDay(), 1e-9);
    }

    @Test
    void stateSurvivesARestart(@TempDir Path dir) {
        Game game = new Game(dir);
        ToxicityData data = ToxicityData.get(game.server);
        data.setCurrentDay(5);
        data.setFrozen(true);
        data.setStartHeight(-20);
        data.setPeakHeight(80);
        data.setPeakDay(8);
        // stop saves the world, so a new Game on the same folder reads these values back.
        game.stop();
        ToxicityData loaded = ToxicityData.get(new Game(dir).server);
        assertEquals(5.0, loaded.getCurrentDay());
        assertTrue(loaded.isFrozen());
        assertEquals(-20.0, loaded.getStartHeight());
        assertEquals(80.0, loaded.getPeakHeight());
        assertEquals(8, loaded.getPeakDay());
        assertTrue(loaded.isStartHeightCustomized() && loaded.isPeakHeightCustomized() && loaded.isPeakDayCustomized());
    }

    @Test
    void missingKeyLoadsTheConfigDefault(@TempDir Path dir) throws Exception {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("currentDay", 2);
        // Writes a data file that holds only currentDay, at the path the server of a Game on this
        // folder reads.
        tag.write(dir.resolve("world/data/" + ToxicityData.DATA_NAME + ".dat"));
        ToxicityData loaded = ToxicityData.get(new Game(dir).server);
        assertEquals(2.0, loaded.getCurrentDay());
        // The absent peakDay and peakHeight load as 20 and 150.
        assertEquals(20, loaded.getPeakDay());
        assertEquals(150.0, loaded.getPeakHeight());
    }
}
