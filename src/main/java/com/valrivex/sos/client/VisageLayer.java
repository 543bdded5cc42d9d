package com.valrivex.sos.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valrivex.sos.item.VisageItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Draws the worn Visage identity's skin over the player model as a translucent overlay. The overlay
 * is skipped once {@link GazeTracker} reports the wearer fully revealed.
 */
public class VisageLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public VisageLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /**
     * Draws nothing unless a visage's disguise is active (worn, and not broken by armour), the wearer
     * is not fully revealed, the stack carries a profile and a skin texture resolves. Failing any of
     * these returns early and skips this frame's overlay.
     */
    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // Checked first so the reveal lookup only runs for players whose visage disguise is active.
        if (!VisageItem.disguiseActive(player)) {
            return;
        }
        // A fully revealed wearer shows their own skin only.
        if (GazeTracker.reveal(player) >= 1.0F) {
            return;
        }
        ResolvableProfile worn = VisageItem.wornProfile(player);
        if (worn == null) {
            return;
        }

        ResourceLocation skin;
        // Any exception from the skin lookup is swallowed, and the overlay is skipped for this
        // frame.
        try {
            skin = Minecraft.getInstance().getSkinManager().getInsecureSkin(worn.gameProfile()).texture();
        } catch (Exception e) {
            return;
        }
        if (skin == null) {
            return; // no resolvable face texture; skip rather than draw a broken quad
        }

        // Re-render the parent player model with the worn identity's texture, translucent, over the normal skin.
        getParentModel().renderToBuffer(pose, buffers.getBuffer(RenderType.entityTranslucent(skin)),
                light, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
    }
}
