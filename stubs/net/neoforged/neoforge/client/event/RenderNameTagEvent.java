// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RenderNameTagEvent.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.util.TriState;

public class RenderNameTagEvent extends Event {
    private final Entity entity;
    private Component content;
    private TriState canRender = TriState.DEFAULT;

    /**
     * Renderer, pose, buffers, light and partial tick are dropped here, while the game's event
     * keeps them for its getters.
     */
    public RenderNameTagEvent(Entity entity, Component content, EntityRenderer<?> renderer, PoseStack pose,
                              MultiBufferSource buffer, int light, float partialTick) {
        this.entity = entity;
        this.content = content;
    }

    public Entity getEntity() { return entity; }
    public Component getContent() { return content; }
    public void setContent(Component content) { this.content = content; }
    public TriState canRender() { return canRender; }
    public void setCanRender(TriState canRender) { this.canRender = canRender; }
}
