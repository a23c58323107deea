// Stand-in host's example: loads the mod with ./run as the game folder, joins the local player as op and runs each input line as its command.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.player.LocalPlayer;

public final class Main {
    private static final String END = "\0end";

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of("run"));
        game.join(game.client.getUser().getName(), 4);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        int chatShown = 0;
        int actionBarShown = 0;
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (END.equals(line) || "stop".equals(line) || "/stop".equals(line)) break;
            if (line != null && !line.isEmpty()) game.command(game.client.player.getServerPlayer(), line);
            // One tick runs per loop, after a wait of at most 50 ms, so the rate is not
            // Minecraft's fixed twenty ticks a second and rises when input lines are queued.
            game.tick(1);
            LocalPlayer player = game.client.player;
            chatShown = print(player.chat, chatShown, "");
            actionBarShown = print(player.actionBar, actionBarShown, "[action bar] ");
        }
        game.stop();
        System.out.println("Saved the world and stopped.");
    }

    private static int print(List<String> lines, int shown, String prefix) {
        for (; shown < lines.size(); shown++) System.out.println(prefix + lines.get(shown));
        return shown;
    }
}
