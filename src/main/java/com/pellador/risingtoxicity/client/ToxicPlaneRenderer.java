/*
 * Draws a translucent horizontal plane at the toxic layer height on the client, once per frame
 * during the after-weather render stage. The height comes from ToxicityClientState, which must
 * already hold server data, and color, opacity and size come from ToxicityConfig. The plane
 * follows the camera and is built as a 3x3 grid of quads whose vertex alpha fades to zero at the
 * outer border. Blend, depth and cull state and the pose are set up before the draw, and
 * afterwards the pose is popped and cull, depth writes and blending are reset.
 */
package com.pellador.risingtoxicity.client;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "risingtoxicity", value = Dist.CLIENT)
public class ToxicPlaneRenderer {

    // Y offset relative to toxicY at which the visual fog plane is drawn.
    private static final double VISUAL_Y_OFFSET = -0.125;

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The handler fires for every render stage; only AFTER_WEATHER draws, so the plane is
        // drawn after weather effects and is not drawn twice in one frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;
        if (!ToxicityClientState.isAvailable()) return;
        Minecraft mc = Minecraft.getInstance();

        ClientLevel lvl = mc.level;
        if (lvl == null || !ToxicityConfig.isAllowedDimension(lvl)) return;

        double toxicY = ToxicityClientState.getToxicY();
        // NaN is the value ToxicityClientState holds after clear(), so no plane is drawn until a
        // server update supplies a height.
        if (Double.isNaN(toxicY)) return;

        Camera camera = event.getCamera();
        PoseStack pose = event.getPoseStack();
        if (pose == null) return;

        double camX = camera.getPosition().x, camY = camera.getPosition().y, camZ = camera.getPosition().z;

        // Camera-following plane centered around the camera's block position each frame
        double planeCenterX = Math.floor(camX), planeCenterZ = Math.floor(camZ);

        float colorR = ToxicityConfig.FOG_COLOR_R.get() / 255f, colorG = ToxicityConfig.FOG_COLOR_G.get() / 255f, colorB = ToxicityConfig.FOG_COLOR_B.get() / 255f,
                colorA = ToxicityConfig.FOG_PLANE_ALPHA.get().floatValue();

        // With a 12-chunk render distance, outerHalf is 192 and centerHalf is 48, giving a plane
        // 384 blocks wide whose fully opaque middle panel is 96 blocks wide.
        float outerHalf = fogRenderDistanceBlocks(mc), centerHalf = outerHalf * 0.25f; // middle panel = 25% of total width

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // The plane is still depth-tested against terrain, but it writes no depth, so translucent
        // geometry drawn after it is not hidden behind it.
        RenderSystem.depthMask(false);
        // Culling is off so the one-sided quads are visible from above and below the plane.
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);

        // The pose stack is camera-relative, so the translation subtracts the camera position; a
        // camera at x=10.7 gives planeCenterX 10 and an x offset of -0.7.
        pose.pushPose();
        // Position at planeCenter, shifted by the visual offset
        pose.translate(planeCenterX - camX, toxicY + VISUAL_Y_OFFSET - camY, planeCenterZ - camZ);

        Matrix4f m = pose.last().pose();
        BufferBuilder buf = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);

        // 4x4 grid lines: alpha 0 at the outer edges, colorA on the inner two, fading out toward the edges
        float[] xs = {-outerHalf, -centerHalf, centerHalf, outerHalf};
        float[] zs = {-outerHalf, -centerHalf, centerHalf, outerHalf};
        float[] alphasX = {0, colorA, colorA, 0};
        float[] alphasZ = {0, colorA, colorA, 0};

        // The three columns and three rows between the four coordinates make nine cells. Each
        // corner alpha is the minimum of its two axis alphas, so the middle cell is colorA at all
        // four corners, edge cells fade to 0 on their outer side, and corner cells are colorA only
        // at their inner corner.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float x0 = xs[i], z0 = zs[j], x1 = xs[i+1], z1 = zs[j+1];
                float a00 = Math.min(alphasX[i], alphasZ[j]);
                float a10 = Math.min(alphasX[i+1], alphasZ[j]);
                float a11 = Math.min(alphasX[i+1], alphasZ[j+1]);
                float a01 = Math.min(alphasX[i], alphasZ[j+1]);
                // Four vertices per cell, in order around its edges, make one QUADS primitive; y
                // stays 0 because the height is already in the translation.
                buf.addVertex(m, x0, 0, z0).setColor(colorR, colorG, colorB, a00);
                buf.addVertex(m, x0, 0, z1).setColor(colorR, colorG, colorB, a01);
                buf.addVertex(m, x1, 0, z1).setColor(colorR, colorG, colorB, a11);
                buf.addVertex(m, x1, 0, z0).setColor(colorR, colorG, colorB, a10);
            }
        }

        MeshData mesh = buf.build();
        if (mesh != null) BufferUploader.drawWithShader(mesh);

        pose.popPose();
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    private static float fogRenderDistanceBlocks(Minecraft mc) {
        // Render distance is in chunks and is converted at 16 blocks per chunk; Math.max keeps a
        // zero value from collapsing the plane, so the half width is at least 16 blocks.
        int chunks = ToxicityConfig.MANUAL_FOG_RENDER_DISTANCE.get() ? ToxicityConfig.MANUAL_FOG_RENDER_DISTANCE_CHUNKS.get() : mc.options.getEffectiveRenderDistance();
        return Math.max(1, chunks) * 16.0f;
    }
}
