/*
 * Checks the common config file through a fresh game in each test: the first load writes the
 * defaults, a peakDay written in the file reaches a new world's ToxicityData, and an out-of-range
 * 0 is replaced by the default 20, both in the world and in the rewritten file.
 */
package com.pellador.risingtoxicity.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.pellador.risingtoxicity.toxicity.ToxicityData;
import host.Game;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToxicityConfigTest {

    private static Path configFile(Path dir) {
        return dir.resolve("config/risingtoxicity-common.toml");
    }

    /**
     * Writes a config holding only the toxicity section and the given line before the game starts,
     * so the load reads it, then returns the new world's peak day.
     */
    private static int peakDayOfNewWorld(Path dir, String peakDayLine) throws Exception {
        Files.createDirectories(configFile(dir).getParent());
        Files.writeString(configFile(dir), "[toxicity]\n" + peakDayLine + "\n");
        return ToxicityData.get(new Game(dir).server).getPeakDay();
    }

    @Test
    void firstLoadWritesDefaults(@TempDir Path dir) throws Exception {
        new Game(dir);
        String written = Files.readString(configFile(dir));
        assertTrue(written.contains("peakDay = 20"), written);
        assertTrue(written.contains("allowedDimensions = [\"minecraft:overworld\"]"), written);
    }

    @Test
    void fileValueReachesNewWorld(@TempDir Path dir) throws Exception {
        assertEquals(10, peakDayOfNewWorld(dir, "peakDay = 10"));
    }

    @Test
    void outOfRangeValueIsSetBackToDefault(@TempDir Path dir) throws Exception {
        assertEquals(20, peakDayOfNewWorld(dir, "peakDay = 0"));
        assertTrue(Files.readString(configFile(dir)).contains("peakDay = 20"));
    }
}
