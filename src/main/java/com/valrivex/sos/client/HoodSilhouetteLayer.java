/*
 * For each player that Anonymity reports as anonymous, this layer reads the local viewer's
 * effective gaze reveal from GazeTracker and draws a silhouette over the model. The ten body, limb
 * and overlay parts are drawn through a translucent buffer bound to the player's own skin, with a
 * black tint whose alpha is one minus the reveal. The head and hat are then drawn through a cutout
 * buffer bound to the mod's hood texture. Players who are not anonymous get nothing from this
 * layer.
 */
package com.valrivex.sos.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.valrivex.sos.util.Anonymity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;

/**
 * Renders an anonymous player as a black silhouette: the body parts are drawn black-tinted over the
 * skin and fade out as the gaze reveal grows, while the head and hat are always drawn solid black.
 */
public class HoodSilhouetteLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Fully opaque alpha, so the head and hat tint never varies with the reveal.
     */
    private static final int BLACK = FastColor.ARGB32.color(255, 0, 0, 0);
    private static final ResourceLocation SOLID = ResourceLocation.fromNamespaceAndPath("sos",
            "textures/entity/hood_solid.png");

    public HoodSilhouetteLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!Anonymity.isAnonymous(player)) return;
        PlayerModel<AbstractClientPlayer> m = getParentModel();
        // Body opacity falls with the effective gaze reveal; at full reveal the body layer is skipped.
        float reveal = GazeTracker.effectiveReveal(player);
        // At a reveal of 1 the tint alpha would be 0, so the invisible body parts are not drawn at
        // all.
        if (reveal < 1f) {
            VertexConsumer skinVc = buffer.getBuffer(RenderType.entityTranslucent(player.getSkin().texture()));
            // Worked example: a reveal of 0.25 gives an alpha of (int)(0.75 * 255) = 191, and a
            // reveal of 0 gives 255. The int cast truncates, so a reveal of 0.999 already gives 0.
            int body = FastColor.ARGB32.color((int)((1f - reveal) * 255), 0, 0, 0);
            m.body.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.rightArm.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.leftArm.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.rightLeg.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.leftLeg.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.jacket.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.rightSleeve.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.leftSleeve.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.rightPants.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
            m.leftPants.render(poseStack, skinVc, packedLight, OverlayTexture.NO_OVERLAY, body);
        }
        // The head and hat use the hood texture instead of the skin, with back faces not culled,
        // and are drawn whatever the reveal. The head therefore stays covered even when the body
        // has faded out.
        VertexConsumer solidVc = buffer.getBuffer(RenderType.entityCutoutNoCull(SOLID));
        m.head.render(poseStack, solidVc, packedLight, OverlayTexture.NO_OVERLAY, BLACK);
        m.hat.render(poseStack, solidVc, packedLight, OverlayTexture.NO_OVERLAY, BLACK);
    }
}
