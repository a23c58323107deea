// Stand-in for NeoForge's VanillaGuiLayers: the ids of the vanilla GUI layers a frame draws.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.parse("hotbar");
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.parse("player_health");
    public static final ResourceLocation CHAT = ResourceLocation.parse("chat");
    public static final List<ResourceLocation> ALL = List.of(HOTBAR, PLAYER_HEALTH, CHAT);

    private VanillaGuiLayers() {
    }
}
