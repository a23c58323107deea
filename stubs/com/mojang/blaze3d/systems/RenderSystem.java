// Stand-in for Blaze3D's RenderSystem: keeps the render state instead of drawing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static boolean blend;
    private static boolean defaultBlendFunc;
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static ShaderInstance shader;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        // Returns a copy, so callers cannot change the stored color through it; the real method
        // returns its own array.
        return shaderColor.clone();
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean flag) {
        depthMask = flag;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static boolean isDepthMask() {
        return depthMask;
    }

    public static boolean isCullEnabled() {
        return cull;
    }
}
