package com.valrivex.sos.client;

import com.valrivex.sos.block.CacheBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Wraps the cache's baked model. While the cache wears a disguise (CacheBlockEntity.MIMIC in its model data) it
 * draws the disguised block's model instead, fed that block's own model data (MIMIC_DATA).
 */
public class CacheBakedModel extends BakedModelWrapper<BakedModel> {
    public CacheBakedModel(BakedModel original) {
        super(original);
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) {
        BlockState mimic = data.get(CacheBlockEntity.MIMIC);
        if (mimic == null) return super.getQuads(state, side, rand, data, renderType);
        ModelData mimicData = data.has(CacheBlockEntity.MIMIC_DATA) ? data.get(CacheBlockEntity.MIMIC_DATA) : ModelData.EMPTY;
        return Minecraft.getInstance().getBlockRenderer().getBlockModel(mimic)
                .getQuads(mimic, side, rand, mimicData, renderType);
    }
}
