// Stand-in for Minecraft's ServerPlayer: a player on the server, with a permission level, whose messages reach the client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
        super(level, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /**
     * The level is fixed when the player is made, whereas the game looks it up in the server's
     * operator list on each call.
     */
    public int getPermissionLevel() {
        return permissionLevel;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.player != null && mc.player.getServerPlayer() == this) {
            mc.player.displayClientMessage(message, actionBar);
        }
    }
}
