/*
 * Runs the /toxicity commands through a Game host and checks the exact chat replies and the stored
 * ToxicityData. One test runs every subcommand as a level-4 operator. One shows that a level-0
 * player can use only the three curve setters, and each of them only once. One shows that heights
 * which meet or cross are refused. Each test gets its own temporary folder, so each starts from
 * the default curve of -65 to 150 over 20 days.
 */
package com.pellador.risingtoxicity.toxicity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import host.Game;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToxicityCommandsTest {

    /**
     * Game connects the client only to the first player who joins, and each test adds one player.
     * So the newest line of the client player's chat is that player's reply.
     */
    private static String reply(Game game, ServerPlayer player, String command) {
        game.command(player, command);
        List<String> chat = game.client.player.chat;
        return chat.get(chat.size() - 1);
    }

    @Test
    void operatorCommandsReply(@TempDir Path dir) {
        Game game = new Game(dir);
        ServerPlayer op = game.join("Op", 4);
        // Fresh world: on day 0 the toxic Y sits at the start height of -65.
        assertEquals("Day 0.00 / 20   |   Toxic Y: -65.0   |   Range: -65.0 -> 150.0   |   Not Frozen",
                reply(game, op, "/toxicity getstage"));
        assertEquals("Toxicity rise Frozen.", reply(game, op, "/toxicity freeze"));
        assertEquals("Toxicity rise Not Frozen.", reply(game, op, "/toxicity unfreeze"));
        // Day 10 of 20 covers half the 215-block span: -65 + 215 * 10 / 20 = 42.5.
        assertEquals("Toxicity day set to 10.00. Toxic Y is now 42.5.   |   Not Frozen", reply(game, op, "/toxicity setday 10"));
        assertEquals("Toxicity startHeight set to 0.0.", reply(game, op, "/toxicity setstartheight 0"));
        assertEquals("Toxicity peakHeight set to 100.0.", reply(game, op, "/toxicity setpeakheight 100"));
        assertEquals("Toxicity peakDay set to 4.", reply(game, op, "/toxicity setpeakday 4"));
        // Reset brings back day 0 and the three default curve values, undoing the 0, 100 and 4 set
        // just above.
        assertEquals("Toxicity reset. Day=0, startHeight=-65.0, peakHeight=150.0, peakDay=20.   |   Not Frozen",
                reply(game, op, "/toxicity reset"));
        // The day argument has a lower bound of 0, so -1 fails while the word is parsed and the
        // reply is the argument error.
        assertEquals("Double must not be less than 0.0, found -1.0", reply(game, op, "/toxicity setday -1"));
    }

    @Test
    void levelZeroPlayerSetsEachCurveValueOnce(@TempDir Path dir) {
        Game game = new Game(dir);
        ServerPlayer guest = game.join("Guest", 0);
        for (String command : new String[] {"freeze", "unfreeze", "reset", "setday 3"}) {
            assertEquals("Unknown or incomplete command", reply(game, guest, "/toxicity " + command));
        }
        assertEquals("Toxicity startHeight set to -10.0.", reply(game, guest, "/toxicity setstartheight -10"));
        // 90 is above the start of -10 that was set just before, so the check passes.
        assertEquals("Toxicity peakHeight set to 90.0.", reply(game, guest, "/toxicity setpeakheight 90"));
        assertEquals("Toxicity peakDay set to 5.", reply(game, guest, "/toxicity setpeakday 5"));
        for (String command : new String[] {"setstartheight 0", "setpeakheight 80", "setpeakday 6"}) {
            assertEquals("Unknown or incomplete command", reply(game, guest, "/toxicity " + command));
        }
        ToxicityData data = ToxicityData.get(game.server);
        assertEquals(-10.0, data.getStartHeight());
        assertEquals(90.0, data.getPeakHeight());
        assertEquals(5, data.getPeakDay());
        assertFalse(data.isFrozen());
    }

    @Test
    void heightsThatCrossAreRefused(@TempDir Path dir) {
        Game game = new Game(dir);
        ServerPlayer op = game.join("Op", 4);
        assertEquals("startHeight (150.0) must be less than peakHeight (150.0). Lower this or raise peakHeight first.",
                reply(game, op, "/toxicity setstartheight 150"));
        // -70 is below the default start of -65, so this peak is refused.
        assertEquals("peakHeight (-70.0) must be greater than startHeight (-65.0). Raise this or lower startHeight first.",
                reply(game, op, "/toxicity setpeakheight -70"));
        ToxicityData data = ToxicityData.get(game.server);
        assertEquals(-65.0, data.getStartHeight());
        assertEquals(150.0, data.getPeakHeight());
        // A refused value changes neither the height nor its customized flag.
        assertFalse(data.isStartHeightCustomized() || data.isPeakHeightCustomized());
    }
}
