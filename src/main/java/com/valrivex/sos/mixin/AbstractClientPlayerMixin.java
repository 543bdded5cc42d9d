package com.valrivex.sos.mixin;

import com.valrivex.sos.client.GazeTracker;
import com.valrivex.sos.item.VisageItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.item.component.ResolvableProfile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-only mask visual. When a disguise is active on a player, report their
 * skin as the worn profile's skin, but only until the wearer is recognized
 * (reveal &gt;= 1): once known, their true face is shown.
 */
@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {

    /**
     * Runs before vanilla getSkin. Setting a return value cancels the original call, so every
     * early return below keeps the player's real skin.
     */
    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
    private void sos$visageSkin(CallbackInfoReturnable<PlayerSkin> cir) {
        AbstractClientPlayer self = (AbstractClientPlayer) (Object) this;
        if (!VisageItem.disguiseActive(self)) return;
        // Any reveal below 1 keeps the worn skin. Once reveal reaches 1, the true face shows.
        if (GazeTracker.reveal(self) >= 1f) return;               // recognized -> show real face
        ResolvableProfile profile = VisageItem.wornProfile(self);
        if (profile == null) return;
        try {
            PlayerSkin skin = Minecraft.getInstance().getSkinManager()
                    .getInsecureSkin(profile.gameProfile());
            // A null skin or any exception leaves the return value unset, so the real skin is
            // used.
            if (skin != null) cir.setReturnValue(skin);
        } catch (Exception ignored) {}
    }
}
