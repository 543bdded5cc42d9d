// Stand-in for the game's net.minecraft.nbt.NbtUtils: block states by id (blocks here have no properties).
package net.minecraft.nbt;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NbtUtils {
    private NbtUtils() {}

    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        return tag;
    }

    /** An unknown or missing name reads as air, as in the game. */
    public static BlockState readBlockState(HolderGetter<Block> blocks, CompoundTag tag) {
        if (!tag.contains("Name", Tag.TAG_STRING)) return Blocks.AIR.defaultBlockState();
        return blocks.get(ResourceKey.create(Registries.BLOCK, ResourceLocation.parse(tag.getString("Name"))))
                .map(h -> h.value().defaultBlockState()).orElse(Blocks.AIR.defaultBlockState());
    }
}
