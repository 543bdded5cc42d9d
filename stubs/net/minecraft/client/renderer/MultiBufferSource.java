// Stand-in for the game's net.minecraft.client.renderer.MultiBufferSource: BufferSource logs what is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** One model part drawn with a render type and colour; a name tag is logged with its text as the part. */
    record Drawn(RenderType type, String part, int color) {}

    class BufferSource implements MultiBufferSource {
        public final List<Drawn> log = new ArrayList<>();

        @Override public VertexConsumer getBuffer(RenderType type) { return new BufferBuilder(type, log); }
    }
}
