// Stand-in for Blaze3D's BufferUploader: records each drawn mesh with its shader instead of drawing.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.ShaderInstance;

public final class BufferUploader {
    private static final List<Draw> DRAWN = new ArrayList<>();

    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
        DRAWN.add(new Draw(mesh, RenderSystem.getShader()));
    }

    public static List<Draw> drawn() {
        return List.copyOf(DRAWN);
    }

    public static void clear() {
        DRAWN.clear();
    }

    public record Draw(MeshData mesh, ShaderInstance shader) {
    }
}
