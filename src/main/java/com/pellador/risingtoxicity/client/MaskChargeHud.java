package com.pellador.risingtoxicity.client;

import com.pellador.risingtoxicity.gasmask.GasMaskItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Shows a small mask charge indicator below the exposure icon (top-right).
 * Displays a percentage color-coded by how much charge remains.
 */
@EventBusSubscriber(modid = "risingtoxicity", value = Dist.CLIENT)
public class MaskChargeHud {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (mc.options.hideGui) return;

        // Get helmet item
        ItemStack helmet = mc.player.getItemBySlot(EquipmentSlot.HEAD);
        // Only gas mask helmets have charge; the bound mask supplies its own maximum.
        if (!(helmet.getItem() instanceof GasMaskItem mask)) return;

        int charge = GasMaskItem.getChargeTicks(helmet);
        int maxCharge = mask.getMaxChargeTicks();
        // Guards the division below against a zero or negative maximum.
        if (maxCharge <= 0) return;

        // 300 of 1200 ticks gives 25, shown as yellow.
        int percent = Math.round(charge * 100f / maxCharge);

        GuiGraphics g = event.getGuiGraphics();
        Font font = mc.font;

        int padding = 6;
        // Place it roughly under the exposure icon (top-right area)
        int screenW = g.guiWidth();
        // Skip past the icon, its gap and the 1.5x-scaled exposure percentage line
        int y = ExposureHud.MARGIN_TOP + ExposureHud.ICON_SIZE + ExposureHud.ICON_TEXT_GAP
                + (int) (font.lineHeight * ExposureHud.TEXT_SCALE) + padding;

        MutableComponent text = Component.literal("Mask: " + percent + "%");
        int textWidth = font.width(text);
        // Centers the text on the icon's horizontal center, screenW - 24 - 24.
        int x = screenW - ExposureHud.MARGIN_RIGHT - ExposureHud.ICON_SIZE / 2 - textWidth / 2;

        // Color based on charge level
        int color;
        // Boundaries are inclusive: 10% is red, 25% yellow, 26% green. All colors carry full
        // alpha.
        if (percent <= 10) {
            color = 0xFFFF5555; // red
        } else if (percent <= 25) {
            color = 0xFFFFCC55; // yellow
        } else {
            color = 0xFFAAFF99; // light green
        }

        g.drawString(font, text, x, y, color, true);
    }
}
