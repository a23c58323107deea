// Stand-in for Minecraft's client: its level, local player, options, font, screen, sounds and tick.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    private final User user;
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (player != null) {
            Level serverLevel = player.getServerPlayer().level();
            if (level == null || level.dimension() != serverLevel.dimension()) {
                level = new ClientLevel(serverLevel.dimension());
                player.setLevel(level);
            }
            player.syncFromServer();
            player.tick();
        }
        // Only ClientTickEvent.Post is posted in this stub, while NeoForge also posts
        // ClientTickEvent.Pre before the client tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
