// Stand-in for the game's net.minecraft.client.renderer.block.BlockRenderDispatcher: the baked model of each block state.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    /** The host hands over the baked models once baking (and the mod's changes to it) is done. */
    public void setModels(Map<ModelResourceLocation, BakedModel> baked) { models.clear(); models.putAll(baked); }

    /** A state's model sits at the block's id with the blank variant (no block here has properties). */
    public BakedModel getBlockModel(BlockState state) {
        return models.get(new ModelResourceLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), ""));
    }
}
