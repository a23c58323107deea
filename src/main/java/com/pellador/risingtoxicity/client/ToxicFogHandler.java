package com.pellador.risingtoxicity.client;

import com.pellador.risingtoxicity.config.ToxicityConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Applies toxic fog when the camera is inside the toxic zone using RenderFog (far plane)
 * and tints fog color (ComputeFogColor). Uses config colors and density.
 */
@EventBusSubscriber(modid = "risingtoxicity", value = Dist.CLIENT)
public class ToxicFogHandler {

    // Base distances (clear -> opaque). These are used as lerp endpoints.
    private static final float FOG_FAR_DENSE = 32.0f;   // far plane distance at density 1
    /**
     * Far plane is lerped from 256 toward 32; density 0.5 gives 144.
     */
    private static final float FOG_FAR_LIGHT = 256.0f;  // far plane distance at density 0
    private static final float FOG_NEAR = 1.0f;         // near plane

    // Color tint strength (0 = no tint, 1 = full toxic color)
    private static final float TINT_STRENGTH = 0.9f;

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        // Only adjust if the camera is inside the toxic zone (between start height and toxicY)
        if (!isPlayerInToxicZone(event.getCamera())) return;

        // Map density (0..1) into a far-plane distance between lighter and denser.
        float density = ToxicityConfig.FOG_DENSITY_BELOW.get().floatValue(); // 0..1
        // lerp far plane from FAR_LIGHT (less dense) to FAR_DENSE (more dense)
        float far = lerp(FOG_FAR_LIGHT, FOG_FAR_DENSE, density);

        // Apply near/far to the provided event (camera/frustum values)
        event.setFarPlaneDistance(far);
        // Near plane is fixed regardless of density.
        event.setNearPlaneDistance(FOG_NEAR);

        // Cancel the event so the modified plane distances are used.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        // Only modify when in toxic zone
        if (!isPlayerInToxicZone(event.getCamera())) return;

        // Config values are ints [0..255]; convert to float [0..1]
        float toxicR = ToxicityConfig.FOG_COLOR_R.get() / 255.0f;
        // Config ints 0..255 map to 0..1; 128 becomes about 0.502.
        float toxicG = ToxicityConfig.FOG_COLOR_G.get() / 255.0f;
        float toxicB = ToxicityConfig.FOG_COLOR_B.get() / 255.0f;

        // We'll lerp from the vanilla computed color to the toxic color for a smooth tint.
        float r = lerp(event.getRed(), toxicR, TINT_STRENGTH);
        // 90% toward the toxic color: vanilla 0.5 with toxic 0.2 gives 0.23.
        float g = lerp(event.getGreen(), toxicG, TINT_STRENGTH);
        float b = lerp(event.getBlue(), toxicB, TINT_STRENGTH);

        // Set computed color
        event.setRed(r);
        event.setGreen(g);
        event.setBlue(b);
    }

    private static boolean isPlayerInToxicZone(Camera cam) {
        // Make sure client state contains a Y
        if (!ToxicityClientState.isAvailable()) return false;
        var entity = cam.getEntity();
        // Fog applies only when the camera is on the local player; spectating another entity shows
        // no toxic fog.
        if (!(entity instanceof LocalPlayer)) return false;
        var lvl = Minecraft.getInstance().level;
        if (lvl == null) return false;
        if (!ToxicityConfig.isAllowedDimension(lvl)) return false;
        double toxicY = ToxicityClientState.getToxicY();
        double startY = ToxicityClientState.getStartHeight();
        // NaN heights mean unknown and disable the fog.
        if (Double.isNaN(toxicY) || Double.isNaN(startY)) return false;
        double cameraY = cam.getPosition().y;
        // Uses camera height, not feet; startY is inclusive and toxicY exclusive, so a camera
        // exactly at toxicY is outside.
        return cameraY >= startY && cameraY < toxicY;
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
