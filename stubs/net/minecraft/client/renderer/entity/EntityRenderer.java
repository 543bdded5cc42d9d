// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class EntityRenderer<T extends Entity> {
    /** The name tag: RenderNameTagEvent decides its text and whether it shows (by default, for everyone but yourself). */
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        RenderNameTagEvent event = NeoForge.EVENT_BUS.post(new RenderNameTagEvent(entity, entity.getDisplayName(), this, pose, buffer, light, partialTick));
        if (event.canRender().isTrue() || event.canRender().isDefault() && shouldShowName(entity)) {
            renderNameTag(entity, event.getContent(), pose, buffer, light);
        }
    }

    /**
     * The game also checks distance, team visibility and invisibility before showing a name; here
     * only the local player is left out.
     */
    protected boolean shouldShowName(T entity) { return entity != Minecraft.getInstance().player; }

    protected void renderNameTag(T entity, Component name, PoseStack pose, MultiBufferSource buffer, int light) {
        buffer.getBuffer(RenderType.text(null)).part(name.getString(), 0xFFFFFFFF);
    }
}
