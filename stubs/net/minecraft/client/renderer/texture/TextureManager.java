// Stand-in for the game's net.minecraft.client.renderer.texture.TextureManager.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    /** A texture registered over another under the same name closes the old one, as the game does. */
    public void register(ResourceLocation path, AbstractTexture texture) {
        AbstractTexture old = byPath.put(path, texture);
        if (old != null && old != texture) old.close();
    }

    /** Removes and closes the texture. */
    public void release(ResourceLocation path) {
        AbstractTexture t = byPath.remove(path);
        if (t != null) t.close();
    }

    /** The registered texture, or null. */
    public AbstractTexture getTexture(ResourceLocation path) { return byPath.get(path); }
}
