// Stand-in for the game's net.minecraft.client.renderer.block.model.BakedQuad: a face drawn with one texture.
package net.minecraft.client.renderer.block.model;

import net.minecraft.resources.ResourceLocation;

public record BakedQuad(ResourceLocation sprite) {}
