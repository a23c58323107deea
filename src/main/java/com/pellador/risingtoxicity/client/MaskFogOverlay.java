package com.pellador.risingtoxicity.client;

import com.pellador.risingtoxicity.gasmask.GasMaskItem;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Renders staged "fog stage" PNG overlays across the whole screen while a gas mask is worn.
 *
 * Uses a Pre-event on the WHOLE GUI (not a specific layer). Also draws in the chat
 * screen so it doesn't disappear when the player opens chat.
 *
 * Crossfade flow:
 *   - When the visible stage changes (a threshold is crossed), we record it as
 *     "previousStage" and the new as "currentStage", and start a fade timer.
 *   - During the fade, the new stage fades in while the old stays at full alpha,
 *     then the old stage fades out.
 *   - After fade completes, only the new stage is drawn.
 *
 * Per-mask scaling: threshold percentages are computed from the mask's own
 * getMaxChargeTicks(), so weaker/heavier masks still hit the same 5 stages.
 */
@EventBusSubscriber(modid = "risingtoxicity", value = Dist.CLIENT)
public class MaskFogOverlay {

    /**
     * Indexed by stage - 1; stage 0 has no texture, so every lookup below is guarded to 1..5.
     */
    private static final ResourceLocation[] STAGE_TEXTURES = {
            ResourceLocation.fromNamespaceAndPath("risingtoxicity", "textures/gui/fog_stage_1.png"),
            ResourceLocation.fromNamespaceAndPath("risingtoxicity", "textures/gui/fog_stage_2.png"),
            ResourceLocation.fromNamespaceAndPath("risingtoxicity", "textures/gui/fog_stage_3.png"),
            ResourceLocation.fromNamespaceAndPath("risingtoxicity", "textures/gui/fog_stage_4.png"),
            ResourceLocation.fromNamespaceAndPath("risingtoxicity", "textures/gui/fog_stage_5.png"),
    };

    /** Time for the new stage to fade IN to full opacity (5 seconds). */
    private static final long STAGE_FADE_IN_MS  = 5000L;
    /** Time for the previous stage to fade OUT to nothing (5 seconds). */
    private static final long STAGE_FADE_OUT_MS = 5000L;

    /** Time to fade out the visible stage when the drain level decreases (3 seconds). */
    private static final long DECAY_FADE_MS = 3000L;

    // Currently displayed stage (0 = none, 1..5 = fog stages)
    private static int currentStage = 0;
    // The stage we faded FROM when the most recent change started (only used during a fade)
    private static int previousStage = 0;
    // Time when the most recent stage change began
    private static long crossfadeStartMs = 0;
    // True once a stage change has been triggered and we should render with fade
    private static boolean crossfadeActive = false;
    // Last observed drain tick value — used to detect "decreasing" vs "increasing"
    private static int lastDrainTicks = 0;
    // True while we're fading the visible fog out because the drain level is decreasing
    private static boolean decayingOut = false;
    // Time when the decay-out started
    private static long decayStartMs = 0;
    // The stage that was visible when decay started (drawn fading out)
    private static int decayFromStage = 0;
    // Last helmet item observed — used to detect "just equipped" so we skip fade-in
    private static Item lastSeenHelmetItem = null;

    /**
     * Pre fires before vanilla GUI layers, so the fog is drawn beneath the hotbar and HUD.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // If any non-chat GUI is open (inventory, command editor, pause menu, etc.),
        // skip the fog so it doesn't block those screens. Allow ChatScreen through
        // because that's a normal in-game overlay you still want to see fog over.
        if (mc.screen != null && !(mc.screen instanceof ChatScreen)) return;
        renderFog(mc, event.getGuiGraphics());
    }

    /**
     * Also render before any open non-chat screen (pause menu, inventory, etc.)
     * so the fog keeps showing behind it.
     */
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return; // not in a world (main menu, etc.)
        // With a non-chat screen open onRenderGui returns early and this hook draws instead;
        // skipping ChatScreen here keeps the fog from being drawn twice per frame.
        if (mc.screen instanceof ChatScreen) return; // already covered by the Pre hook above
        renderFog(mc, event.getGuiGraphics());
    }

    /**
     * Runs once per rendered frame; fades use wall-clock milliseconds so their length does not
     * depend on frame rate.
     */
    private static void renderFog(Minecraft mc, GuiGraphics g) {
        // Get helmet
        ItemStack helmet = mc.player.getItemBySlot(EquipmentSlot.HEAD);
        if (!(helmet.getItem() instanceof GasMaskItem mask)) {
            // Mask not equipped — hide overlay and reset so it doesn't linger.
            currentStage = 0;
            previousStage = 0;
            crossfadeActive = false;
            decayingOut = false;
            lastSeenHelmetItem = null;
            return;
        }

        // Detect equip/swap so we don't fade in a stage when the player
        // puts the mask on mid-exposure. The first frame after equip we just
        // snap to whatever stage matches the current drain level.
        boolean justEquipped = (helmet.getItem() != lastSeenHelmetItem);
        // Compared by Item identity; swapping to another stack of the same mask item is not
        // treated as an equip.
        lastSeenHelmetItem = helmet.getItem();

        int drainTicks = ToxicityClientState.getMaskFogDrainTicks();
        int maskMax = mask.getMaxChargeTicks();
        // Guards the division below against a zero maximum.
        if (maskMax <= 0) return;

        // Compared frame to frame, so any single-frame drop in drain starts the decay fade.
        boolean decreasing = drainTicks < lastDrainTicks;
        boolean increasing = drainTicks > lastDrainTicks;
        lastDrainTicks = drainTicks;

        // Compute "fog progress" 0..5 from drain (drained = filter spent = fog built up).
        float fogProgress = Math.min(5f, ((float) drainTicks / maskMax) * 5f);

        // Determine the target stage — fog progress floored, so 2.4 → stage 2.
        int targetStage = (int) Math.floor(fogProgress);
        // Drain 600 of 1000 gives progress 3.0, stage 3; drain at or above the maximum clamps to
        // 5, and negative drain clamps to 0.
        if (targetStage > 5) targetStage = 5;
        if (targetStage < 0) targetStage = 0;

        // On equip, snap to the current stage with NO crossfade so the player
        // doesn't see a fade-in from 0% to wherever the mask already is.
        if (justEquipped) {
            currentStage = targetStage;
            // Setting the current stage to the target keeps the stage-change check below from
            // starting a fade on this frame.
            previousStage = targetStage;
            crossfadeActive = false;
            decayingOut = false;
        }

        // Detect the drain level decreasing → fade the whole overlay out over 3s
        if (decreasing && !decayingOut && currentStage > 0) {
            // Decay starts only from a visible stage; further decreases while decaying do not
            // restart its timer.
            decayingOut = true;
            decayStartMs = System.currentTimeMillis();
            decayFromStage = currentStage;
            crossfadeActive = false;
        }

        // If the drain level rises again while we're fading out, snap back to normal
        if (increasing && decayingOut) {
            decayingOut = false;
            // Treat re-entry as a normal crossfade to the new stage.
            previousStage = decayFromStage;
            currentStage = targetStage;
            crossfadeStartMs = System.currentTimeMillis();
            crossfadeActive = true;
        }

        // If decaying out, fade the current frame to transparent and skip the rest
        if (decayingOut) {
            // While decaying, the method returns before the stage-change check, so targetStage is
            // not applied.
            renderDecayingOut(g);
            // Check completion
            if (drainTicks <= 0) {
                // Decay ends only once drain is 0 and the fade time has passed; with drain above 0
                // the overlay stays transparent until drain rises.
                long elapsed = System.currentTimeMillis() - decayStartMs;
                if (elapsed >= DECAY_FADE_MS) {
                    decayingOut = false;
                    currentStage = 0;
                    previousStage = 0;
                }
            }
            return;
        }

        // If the stage changed (crossed a threshold), record old → new and start a fade.
        // This handles both increasing (fog denser) and decreasing (fog lighter) cases.
        if (targetStage != currentStage) {
            previousStage = currentStage;
            currentStage = targetStage;
            crossfadeStartMs = System.currentTimeMillis();
            crossfadeActive = true;
        }

        // A fade toward stage 0 still runs, so the old stage is drawn fading out.
        if (currentStage == 0 && !crossfadeActive) return;

        // ---- Compute alpha envelopes for old/new during an active fade ----
        // Fade-in (new stage): 0 → 1 over STAGE_FADE_IN_MS, old stays at full alpha
        // Fade-out (old stage): 1 → 0 over the following STAGE_FADE_OUT_MS
        // The two run one after the other, starting at crossfadeStartMs.
        long totalFadeMs = STAGE_FADE_IN_MS + STAGE_FADE_OUT_MS;
        float fadeInAlpha = 1f;
        float fadeOutAlpha = 0f;
        if (crossfadeActive) {
            long elapsed = System.currentTimeMillis() - crossfadeStartMs;
            if (elapsed < STAGE_FADE_IN_MS) {
                fadeInAlpha = elapsed / (float) STAGE_FADE_IN_MS;
                fadeOutAlpha = 1f; // old still full
            } else if (elapsed < totalFadeMs) {
                // Old fades out while new is already fully in
                fadeInAlpha = 1f;
                // At 7000 ms the new stage is at 1 and the old at 1 - 2000/5000 = 0.6.
                fadeOutAlpha = 1f - (elapsed - STAGE_FADE_IN_MS) / (float)(totalFadeMs - STAGE_FADE_IN_MS);
            } else {
                fadeInAlpha = 1f;
                fadeOutAlpha = 0f;
                crossfadeActive = false;
            }
        }

        int w = g.guiWidth();
        int h = g.guiHeight();

        // Draw fading-OUT old stage first (underneath)
        if (previousStage >= 1 && previousStage <= 5 && fadeOutAlpha > 0f) {
            // Old stage first so the new stage blends over it.
            blitFullScreen(g, STAGE_TEXTURES[previousStage - 1], w, h, fadeOutAlpha);
        }
        // Draw fading-IN new stage on top
        if (currentStage >= 1 && currentStage <= 5) {
            blitFullScreen(g, STAGE_TEXTURES[currentStage - 1], w, h, fadeInAlpha);
        }
    }

    private static void renderDecayingOut(GuiGraphics g) {
        if (decayFromStage < 1 || decayFromStage > 5) return;
        long elapsed = System.currentTimeMillis() - decayStartMs;
        float t = Math.min(1f, elapsed / (float) DECAY_FADE_MS);
        float alpha = 1f - t;
        if (alpha <= 0f) return;
        blitFullScreen(g, STAGE_TEXTURES[decayFromStage - 1], g.guiWidth(), g.guiHeight(), alpha);
    }

    /**
     * Blending is needed for the alpha to apply; shader color and blend are reset so later GUI
     * draws are unaffected. Passing w,h as texture size stretches the whole image over the screen.
     */
    private static void blitFullScreen(GuiGraphics g, ResourceLocation texture, int w, int h, float alpha) {
        if (alpha <= 0f) return;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        g.blit(texture, 0, 0, 0f, 0f, w, h, w, h);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
