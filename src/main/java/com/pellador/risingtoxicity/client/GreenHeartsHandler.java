/*
 * Tints the vanilla health bar toward green in proportion to client-side exposure. The Pre handler
 * sets a shader color before the PLAYER_HEALTH layer draws, and the Post handler resets it to
 * white afterward, so only the hearts are affected. Both handlers filter on the same layer name.
 */
package com.pellador.risingtoxicity.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Tints vanilla heart rendering green by exposure amount.
 */
@EventBusSubscriber(modid = "risingtoxicity", value = Dist.CLIENT)
public class GreenHeartsHandler {

    // Multipliers toward green: red down, green up, blue down.
    private static final float TINT_R_AT_FULL = 0.55f;
    private static final float TINT_G_AT_FULL = 1.4f;
    private static final float TINT_B_AT_FULL = 0.4f;

    @SubscribeEvent
    public static void onPreLayer(RenderGuiLayerEvent.Pre event) {
        if (!event.getName().equals(VanillaGuiLayers.PLAYER_HEALTH)) return;

        float exposure = ToxicityClientState.getExposure();
        // At or near zero exposure no color is set, so the hearts draw with the default color.
        if (exposure <= 0.001f) return;

        // Worked example at exposure 0.5: r = 1 + (0.55 - 1) * 0.5 = 0.775, g = 1.2 and b = 0.7.
        float r = lerp(1f, TINT_R_AT_FULL, exposure);
        float g = lerp(1f, TINT_G_AT_FULL, exposure);
        float b = lerp(1f, TINT_B_AT_FULL, exposure);
        RenderSystem.setShaderColor(r, g, b, 1f);
    }

    @SubscribeEvent
    public static void onPostLayer(RenderGuiLayerEvent.Post event) {
        if (!event.getName().equals(VanillaGuiLayers.PLAYER_HEALTH)) return;
        // The reset runs even when Pre skipped the tint, so later layers never inherit it.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
