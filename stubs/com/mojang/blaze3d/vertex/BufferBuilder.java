// Stand-in for Blaze3D's com.mojang.blaze3d.vertex.BufferBuilder: records each model part drawn into it.
package com.mojang.blaze3d.vertex;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class BufferBuilder implements VertexConsumer {
    private final RenderType renderType;
    private final List<MultiBufferSource.Drawn> log;

    public BufferBuilder(RenderType renderType, List<MultiBufferSource.Drawn> log) { this.renderType = renderType; this.log = log; }

    /**
     * Logs one entry per part instead of writing vertices like Blaze3D.
     */
    @Override public void part(String name, int color) { log.add(new MultiBufferSource.Drawn(renderType, name, color)); }
}
