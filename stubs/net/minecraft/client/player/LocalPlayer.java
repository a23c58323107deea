// Stand-in for Minecraft's LocalPlayer: the client's copy of its server player, with its chat and action bar.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public final List<String> chat = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();
    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getName());
        this.serverPlayer = serverPlayer;
        syncFromServer();
    }

    public ServerPlayer getServerPlayer() {
        return serverPlayer;
    }

    /**
     * Copies the server player's state only when called, where Minecraft's client player is
     * updated by network packets.
     */
    public void syncFromServer() {
        Vec3 pos = serverPlayer.position();
        setPos(pos.x, pos.y, pos.z);
        setGameMode(serverPlayer.getGameMode());
        setHealth(serverPlayer.getHealth());
        setInWater(serverPlayer.isInWater());
        for (EquipmentSlot slot : EquipmentSlot.values()) setItemSlot(slot, serverPlayer.getItemBySlot(slot).copy());
    }

    @Override
    public void displayClientMessage(Component message, boolean toActionBar) {
        (toActionBar ? actionBar : chat).add(message.getString());
    }
}
