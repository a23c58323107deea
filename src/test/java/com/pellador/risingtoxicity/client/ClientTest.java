/*
 * Drives the client side of the fixture's toxic world through the host game. Each tick syncs
 * server state into ToxicityClientState, and each frame() call renders and records GUI calls,
 * meshes and fog values for the tests to inspect. State set on the server player reaches the
 * client only after a tick, so most tests tick before rendering. The tests cover the state
 * payload, the exposure and mask HUD, heart tinting, the mask fog overlay, the toxic fog and
 * plane, wheeze sounds, and clearing state on leaving.
 */
package com.pellador.risingtoxicity.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.MeshData;
import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.exposure.PlayerExposureData;
import com.pellador.risingtoxicity.exposure.ToxicityAttachments;
import com.pellador.risingtoxicity.gasmask.GasMaskItem;
import com.pellador.risingtoxicity.gasmask.GasMaskItems;
import com.pellador.risingtoxicity.network.ToxicityStatePayload;
import com.pellador.risingtoxicity.toxicity.ToxicityCalculator;
import com.pellador.risingtoxicity.toxicity.ToxicityData;
import com.pellador.risingtoxicity.ToxicWorldFixture;
import host.Game;
import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest extends ToxicWorldFixture {
    /**
     * Screen and hideGui belong to the shared client, so resetting them after each test keeps one
     * test's open screen or hidden HUD out of the next.
     */
    @AfterEach
    void closeScreens() {
        game.client.screen = null;
        game.client.options.hideGui = false;
    }

    private PlayerExposureData exposure() {
        return player.getData(ToxicityAttachments.EXPOSURE.get());
    }

    /**
     * Renders a fresh frame and keeps the calls that drew the given text or a texture whose id
     * string equals it, so one string can search for either.
     */
    private List<GuiGraphics.Call> drawn(String textureOrText) {
        return game.frame().gui().stream()
                .filter(c -> textureOrText.equals(c.text()) || c.texture() != null && c.texture().toString().equals(textureOrText))
                .toList();
    }

    /**
     * Puts a tier 1 mask with the given charge ticks on the head slot and returns the stack, so a
     * test can change the charge while the mask stays worn.
     */
    private ItemStack wearMask(int charge) {
        ItemStack mask = new ItemStack(GasMaskItems.GAS_MASK_TIER1.get());
        GasMaskItem.setChargeTicks(mask, charge);
        player.setItemSlot(EquipmentSlot.HEAD, mask);
        return mask;
    }

    @Test
    void serverTickSyncsTheStateAndPayloadRoundTrips() {
        ToxicityData data = ToxicityData.get(game.server);
        // Fractional start and peak heights check that the synced doubles arrive unrounded.
        data.setStartHeight(-10.5);
        data.setPeakHeight(64.7);
        exposure().setExposure(0.25f);
        exposure().setMaskFogDrainTicks(77);
        game.tick(1);
        assertEquals(ToxicityCalculator.computeToxicY(data), ToxicityClientState.getToxicY());
        assertEquals(-10.5, ToxicityClientState.getStartHeight());
        assertEquals(64.7, ToxicityClientState.getPeakHeight());
        assertEquals(20.0, ToxicityClientState.getPeakDay());
        assertEquals(10.0, ToxicityClientState.getCurrentDay());
        assertTrue(ToxicityClientState.isFrozen());
        // The player is above the band at y 64, so one server tick drains exposure by 1/400 before
        // the sync, and the client sees 0.25 minus one drain step. The fog drain value arrives as
        // 75, not the 77 that was set, after that tick's server update.
        assertEquals(0.25f - 1f / 400, ToxicityClientState.getExposure());
        assertEquals(75, ToxicityClientState.getMaskFogDrainTicks());
        // Negative heights and a fractional value must decode to an equal record, which checks
        // that field order and types match in encode and decode.
        ToxicityStatePayload payload = new ToxicityStatePayload(-3.5, -70, -1, 7, 1.25, true, 0.5f, 9);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        ToxicityStatePayload.STREAM_CODEC.encode(buf, payload);
        assertEquals(payload, ToxicityStatePayload.STREAM_CODEC.decode(buf));
    }

    @Test
    void exposureHudFadesInAndOut() {
        player.setPos(0, 0, 0);
        // At y 0 and inside the band, exposure starts at 0.45 and fills by 1/200 per tick for ten
        // ticks, reaching 0.50, which the HUD prints as 50%.
        exposure().setExposure(0.45f);
        game.tick(10);
        GuiGraphics.Call icon = drawn("risingtoxicity:textures/gui/biohazard.png").get(0);
        assertTrue(icon.textureExists());
        // The 48-pixel icon sits 24 pixels from the top and from the right edge of the 854-wide
        // screen, so x is 854 - 24 - 48 = 782.
        assertEquals(List.of(854 - 24 - 48, 24, 48, 48), List.of(icon.x(), icon.y(), icon.width(), icon.height()));
        // Blending has to be off again once the icon has been drawn.
        assertFalse(RenderSystem.isBlendEnabled());
        assertEquals(0xFF9FFF60, drawn("50%").get(0).color());
        game.client.options.hideGui = true;
        // With hideGui set, the overlay draws no text at all.
        assertTrue(game.frame().gui().stream().noneMatch(c -> c.text() != null));
        game.client.options.hideGui = false;
        // One tick in the Nether shows 0% with alpha already down to 0xF2. Nineteen more ticks
        // fade the HUD out until the icon is no longer drawn.
        game.move(player, Level.NETHER, 0, 0, 0);
        game.tick(1);
        assertEquals(0xF29FFF60, drawn("0%").get(0).color());
        game.tick(19);
        assertTrue(drawn("risingtoxicity:textures/gui/biohazard.png").isEmpty());
    }

    @Test
    void maskHudColoursTheCharge() {
        int max = GasMaskItems.GAS_MASK_TIER1.get().getMaxChargeTicks();
        // A charge of max/4 + 1 ticks reads as 25% in yellow. The loop then checks that 10% is red
        // and 26% is green.
        ItemStack mask = wearMask(max / 4 + 1);
        game.tick(1);
        GuiGraphics.Call text = drawn("Mask: 25%").get(0);
        assertEquals(0xFFFFCC55, text.color());
        // The mask line's y is the sum 24 + 48 + 4 + 13 + 6 = 95, which places it below the
        // exposure icon's area.
        assertEquals(24 + 48 + 4 + 13 + 6, text.y());
        for (Map.Entry<Integer, Integer> percent : Map.of(10, 0xFFFF5555, 26, 0xFFAAFF99).entrySet()) {
            GasMaskItem.setChargeTicks(mask, max * percent.getKey() / 100);
            game.tick(1);
            assertEquals(percent.getValue(), drawn("Mask: " + percent.getKey() + "%").get(0).color());
        }
    }

    @Test
    void heartsAreTintedByExposure() {
        // One tick above the band drains 1/400, so exposure is exactly 0.5 when the hearts are
        // drawn.
        exposure().setExposure(0.5f + 1f / 400);
        game.tick(1);
        Game.Frame frame = game.frame();
        GuiGraphics.Call hearts = frame.gui().stream()
                .filter(c -> "minecraft:textures/gui/sprites/hud/heart/full.png".equals(String.valueOf(c.texture()))).findFirst().orElseThrow();
        // The full-heart sprite is drawn with the tint 0.775, 1.2, 0.7. The frame has to end with
        // the shader colour back at white, or the tint would carry into later draws.
        assertArrayEquals(new float[] {0.775f, 1.2f, 0.7f, 1f}, hearts.shaderColor(), 1e-6f);
        assertArrayEquals(new float[] {1f, 1f, 1f, 1f}, frame.shaderColorAfter());
    }

    @Test
    void maskFogOverlayPicksSnapsAndFades() throws Exception {
        game.tick(1);
        game.frame();
        player.setPos(0, 0, 0);
        wearMask(1000);
        // Drain ticks of 12000 * 3 / 5 = 7200 select fog_stage_3. It is drawn over the full 854 by
        // 480 screen at alpha 1 on the first frame.
        exposure().setMaskFogDrainTicks(12000 * 3 / 5);
        game.tick(1);
        List<GuiGraphics.Call> fog = drawn("risingtoxicity:textures/gui/fog_stage_3.png");
        assertEquals(1f, fog.get(0).shaderColor()[3]);
        assertEquals(List.of(854, 480), List.of(fog.get(0).width(), fog.get(0).height()));
        // With either a chat screen or another screen open, the overlay is still drawn exactly
        // once.
        game.client.screen = new ChatScreen();
        assertEquals(1, drawn("risingtoxicity:textures/gui/fog_stage_3.png").size());
        game.client.screen = new Screen(Component.literal("Inventory"));
        assertEquals(1, drawn("risingtoxicity:textures/gui/fog_stage_3.png").size());
        game.client.screen = null;
        // At 2500 ticks stage 3 is still drawn, but after a real 30 ms pause between frames its
        // alpha is partway between 0 and 1, so the fade advances with elapsed time between frames.
        exposure().setMaskFogDrainTicks(2500);
        game.tick(1);
        game.frame();
        Thread.sleep(30);
        float alpha = drawn("risingtoxicity:textures/gui/fog_stage_3.png").get(0).shaderColor()[3];
        assertTrue(alpha < 1f && alpha > 0f, "alpha " + alpha);
    }

    @Test
    void toxicFogInsideTheBandOnly() {
        game.tick(1);
        Game.Frame above = game.frame();
        // Above the band the frame keeps the normal fog: a far plane of 192 and a pale blue
        // colour.
        assertEquals(192f, above.fogFar());
        assertArrayEquals(new float[] {0.75f, 0.85f, 1f}, above.fogColor());
        // With FOG_DENSITY_BELOW at 0.5 and the player at y 0, the far plane drops from 192 to 144
        // and near becomes 1. The colour is moved 90% of the way from the normal colour toward 70,
        // 150, 35 out of 255.
        ToxicityConfig.FOG_DENSITY_BELOW.set(0.5);
        player.setPos(0, 0, 0);
        game.tick(1);
        Game.Frame inside = game.frame();
        assertEquals(144f, inside.fogFar());
        assertEquals(1f, inside.fogNear());
        assertArrayEquals(new float[] {0.75f + (70 / 255f - 0.75f) * 0.9f, 0.85f + (150 / 255f - 0.85f) * 0.9f, 1f + (35 / 255f - 1f) * 0.9f},
                inside.fogColor(), 1e-6f);
    }

    @Test
    void toxicPlaneFollowsTheCameraAndFadesAtItsEdge() {
        // No mesh is drawn before a tick has synced the state.
        assertTrue(game.frame().meshes().isEmpty());
        player.setPos(10.25, 64, -3.5);
        game.tick(1);
        List<MeshData.Vertex> vertices = game.frame().meshes().get(0).mesh().vertices();
        assertEquals(1, game.frame().meshes().size());
        assertEquals(36, vertices.size());
        // The plane is centred on the block under the camera. x 10.25 floors to 10, so vertices
        // are offset by 10 - 10.25 relative to the camera, and z -3.5 floors to -4, which gives
        // the 0.5 shift checked below.
        float offsetX = 10 - 10.25f;
        for (MeshData.Vertex v : vertices) {
            // Every vertex lies at the layer height 42.5 minus 0.125, measured relative to the eye
            // at 64 + 1.62.
            assertEquals(42.5 - 0.125 - (64 + 1.62), v.y(), 1e-4);
            // Vertices 192 blocks from the centre on either axis form the outer ring with alpha 0,
            // and all other vertices have alpha 0.85, so the plane fades out at its edge.
            boolean outer = Math.abs(Math.abs(v.x() - offsetX) - 192) < 1e-3 || Math.abs(Math.abs(v.z() + 0.5f) - 192) < 1e-3;
            assertEquals(outer ? 0f : 0.85f, v.a(), 1e-6f);
        }
        // Culling and depth writes have to be back on after the plane is drawn.
        assertTrue(RenderSystem.isCullEnabled() && RenderSystem.isDepthMask());
        // A manual render distance of 2 chunks shrinks the plane's half-width from 192 to 32
        // blocks.
        ToxicityConfig.MANUAL_FOG_RENDER_DISTANCE.set(true);
        ToxicityConfig.MANUAL_FOG_RENDER_DISTANCE_CHUNKS.set(2);
        assertEquals(32f, game.frame().meshes().get(0).mesh().vertices().stream().map(v -> v.x() - offsetX).reduce(Float::max).orElseThrow(), 1e-3f);
        // In the Nether no plane is drawn.
        game.move(player, Level.NETHER, 0, 64, 0);
        game.tick(1);
        assertTrue(game.frame().meshes().isEmpty());
    }

    @Test
    void wheezesPlayWhenUnprotectedInTheBand() {
        // The loops count the ticks to the first and the second wheeze, and check that they fall
        // between 20 and 41 ticks and between 50 and 71 ticks.
        ToxicityConfig.WHEEZE_MIN_SECONDS.set(1.0);
        ToxicityConfig.WHEEZE_MAX_SECONDS.set(2.0);
        List<?> played = game.client.getSoundManager().played;
        player.setPos(0, 0, 0);
        game.tick(1);
        played.clear();
        int first = 0;
        while (played.isEmpty()) {
            game.tick(1);
            first++;
        }
        assertTrue(first >= 20 && first <= 41, "first wheeze after " + first);
        int second = 0;
        while (played.size() < 2) {
            game.tick(1);
            second++;
        }
        assertTrue(second >= 50 && second <= 71, "second wheeze after " + second);
        // Two ticks with a nearly empty mask add exactly one wheeze. After that the count stays at
        // three through a charged mask, water, creative mode and clean air.
        ItemStack mask = wearMask(2);
        game.tick(2);
        assertEquals(3, played.size());
        GasMaskItem.setChargeTicks(mask, 1000);
        game.tick(100);
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player.setInWater(true);
        game.tick(100);
        player.setInWater(false);
        player.setGameMode(net.minecraft.world.level.GameType.CREATIVE);
        game.tick(100);
        player.setGameMode(net.minecraft.world.level.GameType.SURVIVAL);
        player.setPos(0, 64, 0);
        game.tick(100);
        assertEquals(3, played.size());
    }

    @Test
    void leavingClearsTheState() {
        // Leaving clears the client state. After rejoining, the first frame draws no plane and
        // keeps the normal 192 far fog until a tick syncs again.
        game.tick(1);
        assertTrue(ToxicityClientState.isAvailable());
        game.leave();
        assertFalse(ToxicityClientState.isAvailable());
        game.join("Again", 4);
        Game.Frame frame = game.frame();
        assertTrue(frame.meshes().isEmpty());
        assertEquals(192f, frame.fogFar());
    }
}
