package com.pellador.risingtoxicity;

import java.nio.file.Path;

import com.pellador.risingtoxicity.toxicity.ToxicityData;
import host.Game;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A new world with the local player joined as an operator and the rise frozen at day 10, which puts
 * the layer at 42.5 over the default start of -65: y 0 is in the band, y 64 (the join height) above it.
 */
public abstract class ToxicWorldFixture {
    @TempDir
    protected Path dir;
    protected Game game;
    protected ServerPlayer player;

    @BeforeEach
    void startToxicWorld() {
        game = new Game(dir);
        player = game.join("Dev", 4);
        ToxicityData.get(game.server).setCurrentDay(10);
        ToxicityData.get(game.server).setFrozen(true);
    }
}
