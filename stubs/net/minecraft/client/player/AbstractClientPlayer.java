// Stand-in for the game's net.minecraft.client.player.AbstractClientPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    /**
     * The game takes the skin from the player's info, or else a default skin.
     */
    public PlayerSkin getSkin() { return Minecraft.getInstance().getSkinManager().getInsecureSkin(getGameProfile()); }
}
