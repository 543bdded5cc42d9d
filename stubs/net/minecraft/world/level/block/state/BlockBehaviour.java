// Stand-in for the game's net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected abstract MapCodec<? extends Block> codec();

    /**
     * Blocks made through this codec get fresh default properties, where the game's codec reads
     * the properties from data.
     */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>(() -> factory.apply(Properties.of()));
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    /**
     * Only strength, tool requirement and occlusion can be set here; the game's properties also
     * set sound, map colour, friction, light and more.
     */
    public static class Properties {
        private float destroyTime, explosionResistance;
        private boolean requiresCorrectToolForDrops, canOcclude = true;

        public static Properties of() { return new Properties(); }

        public Properties strength(float strength) { destroyTime = strength; explosionResistance = strength; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
    }
}
