// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderDispatcher: the player renderers by skin model.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);

    public EntityRenderDispatcher() {
        playerRenderers.put(PlayerSkin.Model.WIDE, new PlayerRenderer(false));
        playerRenderers.put(PlayerSkin.Model.SLIM, new PlayerRenderer(true));
    }

    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() { return playerRenderers; }

    /**
     * Only players are handled here; the game's getRenderer takes any entity and picks a renderer
     * by its type.
     */
    public PlayerRenderer getRenderer(AbstractClientPlayer player) { return (PlayerRenderer) playerRenderers.get(player.getSkin().model()); }
}
