// Stand-in for Blaze3D's BufferBuilder: collects transformed vertices and their colors.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<MeshData.Vertex> vertices = new ArrayList<>();

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    public BufferBuilder addVertex(Matrix4f m, float x, float y, float z) {
        Vector3f p = m.transformPosition(new Vector3f(x, y, z));
        // New vertices start opaque white; the real builder instead throws when a vertex lacks an
        // element of its format.
        vertices.add(new MeshData.Vertex(p.x, p.y, p.z, 1f, 1f, 1f, 1f));
        return this;
    }

    public BufferBuilder setColor(float r, float g, float b, float a) {
        if (vertices.isEmpty()) throw new IllegalStateException("setColor before any vertex");
        MeshData.Vertex v = vertices.get(vertices.size() - 1);
        vertices.set(vertices.size() - 1, new MeshData.Vertex(v.x(), v.y(), v.z(), r, g, b, a));
        return this;
    }

    public MeshData build() {
        return vertices.isEmpty() ? null : new MeshData(mode, List.copyOf(vertices));
    }
}
