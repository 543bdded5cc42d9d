// Stand-in for the game's net.minecraft.client.resources.SkinManager: each profile's skin lives under skins/<uuid>.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    public PlayerSkin getInsecureSkin(GameProfile profile) {
        return new PlayerSkin(ResourceLocation.withDefaultNamespace("skins/" + profile.getId()),
                (profile.getId().hashCode() & 1) == 0 ? PlayerSkin.Model.WIDE : PlayerSkin.Model.SLIM);
    }
}
