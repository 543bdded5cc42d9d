// Stand-in for Blaze3D's com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** A model part drawn into this buffer with a packed ARGB colour. */
    void part(String name, int color);
}
