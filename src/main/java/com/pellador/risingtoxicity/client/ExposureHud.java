package com.pellador.risingtoxicity.client;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Draws the biohazard icon and a large centered percentage at the top-right.
 * Layout:
 *   [large ☣]
 *      91%
 */
@EventBusSubscriber(modid = "risingtoxicity", value = Dist.CLIENT)
public class ExposureHud {

    /**
     * The blit below passes ICON_SIZE as the texture size, so the whole image is drawn into an
     * ICON_SIZE square whatever the file's pixel size.
     */
    private static final ResourceLocation BIOHAZARD_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("risingtoxicity", "textures/gui/biohazard.png");

    // ---- Layout constants ----
    /** Icon rendered size in real pixels — bump this to scale the icon larger/smaller. */
    static final int ICON_SIZE = 48;

    /** Vertical gap between the icon bottom edge and the percentage text. */
    static final int ICON_TEXT_GAP = 4;

    /**
     * MaskChargeHud places its mask text with these margins, ICON_SIZE, the gap and TEXT_SCALE,
     * so the text stays under the icon.
     */
    static final int MARGIN_RIGHT = 24;
    static final int MARGIN_TOP   = 24;

    /** Scale applied to the percentage text. 1.0 = vanilla size; 1.5 = 50% larger. */
    static final float TEXT_SCALE = 1.5f;

    /**
     * At 20 ticks per second the icon fades in over 0.5 s and out over 1 s.
     */
    private static final int FADE_IN_TICKS  = 10;
    private static final int FADE_OUT_TICKS = 20;
    private static final float FADE_IN_PER_TICK  = 1f / FADE_IN_TICKS;
    private static final float FADE_OUT_PER_TICK = 1f / FADE_OUT_TICKS;

    /**
     * Written by the tick handler and read by the render handler; rendering uses the last ticked
     * values.
     */
    private static float displayAlpha   = 0f;
    private static float currentExposure = 0f;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no world loaded, exposure resets and alpha keeps decaying, so joining a world
        // starts with the icon hidden.
        if (mc.player == null || mc.level == null) {
            displayAlpha = Math.max(0f, displayAlpha - FADE_OUT_PER_TICK);
            currentExposure = 0f;
            return;
        }

        boolean inAllowedDim = ToxicityConfig.isAllowedDimension(mc.level);
        // Outside allowed dimensions this HUD shows zero and fades out, even if client state still
        // holds exposure.
        currentExposure = inAllowedDim ? ToxicityClientState.getExposure() : 0f;

        // Values at or below 0.001 count as no exposure; alpha stays clamped to 0..1.
        displayAlpha = currentExposure > 0.001f
                ? Math.min(1f, displayAlpha + FADE_IN_PER_TICK)
                : Math.max(0f, displayAlpha - FADE_OUT_PER_TICK);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (displayAlpha <= 0.001f) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (mc.options.hideGui) return;

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.font;

        int screenW = g.guiWidth();

        int iconX = screenW - MARGIN_RIGHT - ICON_SIZE;
        int iconY = MARGIN_TOP;

        // Exposure is a 0..1 fraction; 0.913 rounds to 91.
        int percent = Math.round(currentExposure * 100f);
        MutableComponent text = Component.literal(percent + "%");

        int rawTextWidth    = font.width(text);
        int scaledTextWidth = (int) (rawTextWidth * TEXT_SCALE);

        int textCenterX = iconX + ICON_SIZE / 2;
        int textTopY    = iconY + ICON_SIZE + ICON_TEXT_GAP;

        // Icon (1:1 pixel mapping — caller controls ICON_SIZE to set on-screen size).
        RenderSystem.enableBlend();
        // Shader alpha multiplies the texture; it and blend are reset right after so later GUI
        // draws are not faded.
        RenderSystem.setShaderColor(1f, 1f, 1f, displayAlpha);
        g.blit(BIOHAZARD_TEXTURE, iconX, iconY, 0f, 0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();

        // Text (toxic green + fade alpha), scaled via PoseStack for a clean look.
        int alphaByte = ((int)(displayAlpha * 255f)) & 0xFF;
        // ARGB with fade in the top byte; displayAlpha 0.5 gives 127, so the color is 0x7F9FFF60.
        int textColor = (alphaByte << 24) | 0x9FFF60;

        PoseStack pose = g.pose();
        pose.pushPose();
        // Position so the scaled text is centered below the icon.
        int drawX = textCenterX - scaledTextWidth / 2;
        // Translate before scale so the offset stays in unscaled pixels; centering uses
        // scaledTextWidth because the glyphs are widened by TEXT_SCALE.
        pose.translate(drawX, textTopY, 0f);
        pose.scale(TEXT_SCALE, TEXT_SCALE, 1f);
        // We're now drawing in scaled space — text starts at (0,0) because
        // the translation already positions it.
        g.drawString(font, text, 0, 0, textColor, true);
        // Restores the pose so later GUI rendering is not offset or scaled.
        pose.popPose();
    }
}
