// Stand-in for the game's net.minecraft.client.renderer.texture.AbstractTexture.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {}
}
