// Stand-in for the game's net.minecraft.client.resources.model.SimpleBakedModel: fixed quads.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    private final List<BakedQuad> quads;

    public SimpleBakedModel(List<BakedQuad> quads) { this.quads = quads; }

    /**
     * Every side gets all quads; the game keeps culled faces per side.
     */
    @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) { return quads; }
}
