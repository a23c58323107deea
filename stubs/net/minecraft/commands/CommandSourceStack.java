// Stand-in for Minecraft's CommandSourceStack: who runs a command, with their permission level and replies.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandSourceStack {
    private static final Logger LOGGER = LoggerFactory.getLogger("Commands");
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermission(int level) {
        return (player == null ? 4 : player.getPermissionLevel()) >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        if (player != null) player.displayClientMessage(text, false);
        // With broadcast set, this stub only logs the message, while Minecraft also shows it to
        // other online operators.
        if (player == null || broadcast) LOGGER.info("[{}: {}]", player == null ? "Server" : player.getName(), text.getString());
    }

    public void sendFailure(Component message) {
        if (player != null) player.displayClientMessage(message, false);
        else LOGGER.warn(message.getString());
    }
}
