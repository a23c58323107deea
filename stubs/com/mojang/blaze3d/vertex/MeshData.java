// Stand-in for Blaze3D's MeshData: a built mesh, its mode and its vertices.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, List<Vertex> vertices) {
    public record Vertex(float x, float y, float z, float r, float g, float b, float a) {
    }
}
