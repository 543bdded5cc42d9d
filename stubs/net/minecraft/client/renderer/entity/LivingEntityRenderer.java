// Stand-in for the game's net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) { this.model = model; }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }
    @Override public M getModel() { return model; }

    /** The model with the entity's texture, then each layer, then the name tag. */
    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        // The game picks the render type by the entity's visibility and adds a hurt overlay; here
        // the model is always drawn solid with no overlay, and limb and head angles are passed as
        // zero.
        model.renderToBuffer(pose, buffer.getBuffer(RenderType.entitySolid(getTextureLocation(entity))), light, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        for (RenderLayer<T, M> layer : layers) layer.render(pose, buffer, light, entity, 0, 0, partialTick, entity.tickCount + partialTick, 0, 0);
        super.render(entity, yaw, partialTick, pose, buffer, light);
    }
}
