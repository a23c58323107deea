// Stand-in host: one integrated server and the local client in one JVM, with the calls tests and the example use.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.Codec;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Game {
    private static final ResourceLocation HEARTS = ResourceLocation.parse("textures/gui/sprites/hud/heart/full.png");
    public final Loader loader = Loader.load(Dist.CLIENT);
    public final Minecraft client = Minecraft.getInstance();
    public final MinecraftServer server;

    public Game(Path folder) {
        try {
            loader.loadConfigs(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (client.player != null) leave();
        server = new MinecraftServer(folder.resolve("world"));
    }

    /**
     * Players appear at 0.5, 64, 0.5 and the first one becomes the local player directly, with no
     * login or network packets, unlike Minecraft.
     */
    public ServerPlayer join(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name, permissionLevel);
        player.setPos(0.5, 64, 0.5);
        server.overworld().addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        if (client.player == null) connect(player);
        return player;
    }

    private void connect(ServerPlayer player) {
        client.level = new ClientLevel(player.level().dimension());
        client.player = new LocalPlayer(client.level, player);
    }

    /**
     * Each step runs one server tick, then one client tick, on the calling thread, unlike the
     * game, whose integrated server ticks on its own thread.
     */
    public void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tickServer();
            client.tick();
        }
    }

    public void command(ServerPlayer player, String line) {
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player), line);
    }

    public void move(ServerPlayer player, ResourceKey<Level> dimension, double x, double y, double z) {
        player.level().getEntities().remove(player);
        server.getLevel(dimension).addFreshEntity(player);
        player.setPos(x, y, z);
    }

    public Use use(ServerPlayer player, InteractionHand hand) {
        LocalPlayer local = client.player;
        InteractionResult clientResult = local != null && local.getServerPlayer() == player ? useOn(local, hand) : null;
        return new Use(clientResult, useOn(player, hand));
    }

    private static InteractionResult useOn(net.minecraft.world.entity.player.Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty() || player.getCooldowns().isOnCooldown(held.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = held.getItem().use(player.level(), player, hand);
        if (!player.level().isClientSide() && result.getObject() != held) player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    public Mob spawn(EntityType<Mob> type, double x, double y, double z, MobSpawnType spawnType) {
        ServerLevel level = server.overworld();
        Mob mob = type.create(level);
        mob.setPos(x, y, z);
        FinalizeSpawnEvent event = NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, x, y, z, spawnType));
        if (event.isSpawnCancelled()) return null;
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Every attachment marked to copy on death passes to the new player through an encode and
     * decode with its codec, and the player returns to 0.5, 64, 0.5.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), old.getName(), old.getPermissionLevel());
        player.setPos(0.5, 64, 0.5);
        player.setGameMode(old.getGameMode());
        for (Map.Entry<ResourceLocation, AttachmentType<?>> entry : NeoForgeRegistries.ATTACHMENT_TYPES.entrySet()) {
            if (entry.getValue().copiesOnDeath() && old.hasData(entry.getValue())) copy(entry.getValue(), old, player);
        }
        old.level().getEntities().remove(old);
        server.getPlayerList().getPlayers().remove(old);
        server.overworld().addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
        if (client.player != null && client.player.getServerPlayer() == old) connect(player);
        return player;
    }

    private static <T> void copy(AttachmentType<T> type, ServerPlayer from, ServerPlayer to) {
        Codec<T> codec = type.codec();
        to.setData(type, codec.decode(codec.encode(from.getData(type))));
    }

    public Frame frame() {
        LocalPlayer player = client.player;
        Camera camera = new Camera(player, new Vec3(player.position().x, player.getEyeY(), player.position().z));
        ViewportEvent.ComputeFogColor color = post(new ViewportEvent.ComputeFogColor(camera, 0.75f, 0.85f, 1.0f));
        float far = client.options.getEffectiveRenderDistance() * 16f;
        ViewportEvent.RenderFog fog = post(new ViewportEvent.RenderFog(camera, far * 0.75f, far));
        BufferUploader.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            post(new RenderLevelStageEvent(stage, camera, new PoseStack()));
        }
        // The GUI is fixed at 854 by 480, and the only vanilla drawing is one heart in the health
        // layer, so other layers hold only what listeners draw.
        GuiGraphics gui = new GuiGraphics(854, 480);
        post(new RenderGuiEvent.Pre(gui));
        for (ResourceLocation layer : VanillaGuiLayers.ALL) {
            post(new RenderGuiLayerEvent.Pre(layer, gui));
            if (layer.equals(VanillaGuiLayers.PLAYER_HEALTH)) gui.blit(HEARTS, 16, 440, 0, 0, 9, 9, 9, 9);
            post(new RenderGuiLayerEvent.Post(layer, gui));
        }
        post(new RenderGuiEvent.Post(gui));
        if (client.screen != null) post(new ScreenEvent.Render.Pre(client.screen, gui));
        return new Frame(new float[] {color.getRed(), color.getGreen(), color.getBlue()}, fog.getNearPlaneDistance(),
                fog.getFarPlaneDistance(), BufferUploader.drawn(), gui.calls(), RenderSystem.getShaderColor());
    }

    private static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    public void leave() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(client.player));
        client.level = null;
        client.player = null;
    }

    public void stop() {
        if (client.player != null) leave();
        server.saveAll();
    }

    public record Use(InteractionResult client, InteractionResult server) {
    }

    public record Frame(float[] fogColor, float fogNear, float fogFar, List<BufferUploader.Draw> meshes,
                        List<GuiGraphics.Call> gui, float[] shaderColorAfter) {
    }
}
