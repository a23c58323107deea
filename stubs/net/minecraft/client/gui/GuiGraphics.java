// Stand-in for Minecraft's GuiGraphics: records each GUI draw call instead of drawing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public class GuiGraphics {
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final List<Call> calls = new ArrayList<>();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String file = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean exists = GuiGraphics.class.getClassLoader().getResource(file) != null;
        record("blit", texture, exists, null, x, y, width, height, 0xFFFFFFFF);
    }

    /**
     * The dropShadow flag is ignored and not recorded in this stub, while Minecraft draws the text
     * with a shadow when it is true.
     */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        int width = font.width(text);
        record("drawString", null, false, text.getString(), x, y, width, font.lineHeight, color);
        return x + width;
    }

    public List<Call> calls() {
        return List.copyOf(calls);
    }

    private void record(String kind, ResourceLocation texture, boolean exists, String text, int x, int y, int w, int h, int color) {
        calls.add(new Call(kind, texture, exists, text, x, y, w, h, color, new Matrix4f(pose.last().pose()), RenderSystem.getShaderColor()));
    }

    public record Call(String kind, ResourceLocation texture, boolean textureExists, String text,
                       int x, int y, int width, int height, int color, Matrix4f pose, float[] shaderColor) {
    }
}
