package com.valrivex.sos.block;

import com.valrivex.sos.Config;
import com.valrivex.sos.util.SAHud;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** An explosive with a fuse: flint and steel lights it, and CHARGE_FUSE_TICKS later it blows with CHARGE_POWER. */
public class SaboteurChargeBlock extends Block {
    public SaboteurChargeBlock(BlockBehaviour.Properties props) { super(props); }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // Anything but flint and steel is handled like any other block.
        if (!stack.is(Items.FLINT_AND_STEEL)) return super.useItemOn(stack, state, level, pos, player, hand, hit);
        if (!level.isClientSide) {
            // The blast comes through a scheduled block tick, so it follows the server's clock.
            level.scheduleTick(pos, this, Config.CHARGE_FUSE_TICKS.get());
            if (player instanceof ServerPlayer sp) {
                SAHud.actionBar(sp, Component.literal("The fuse is lit. Get clear.").withStyle(SAHud.DANGER));
            }
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The charge goes first so the blast never counts it among the blocks it breaks.
        level.removeBlock(pos, false);
        level.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                Config.CHARGE_POWER.get().floatValue(), Level.ExplosionInteraction.TNT);
    }
}
