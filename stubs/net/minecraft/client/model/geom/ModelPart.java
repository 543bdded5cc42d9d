// Stand-in for the game's net.minecraft.client.model.geom.ModelPart: named, it logs itself into the buffer it is drawn into.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    private final String name;
    public boolean visible = true;

    public ModelPart(String name) { this.name = name; }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay) { render(pose, buffer, light, overlay, 0xFFFFFFFF); }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        if (visible) buffer.part(name, color);
    }
}
