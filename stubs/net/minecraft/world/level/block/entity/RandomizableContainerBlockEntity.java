// Stand-in for the game's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity: no loot tables here.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** A pending loot table would be written instead of the items; the stand-in host has none. */
    protected boolean trySaveLootTable(CompoundTag tag) { return false; }
    protected boolean tryLoadLootTable(CompoundTag tag) { return false; }
}
