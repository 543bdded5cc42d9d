/*
 * When a player right-clicks the block without an item, the server looks up that player's order
 * through OrderManager. If there is one, it sends an OpenBoardMsg built from the block position,
 * the order and the player's UUID so the client can open the board. Players without an order get a
 * short grey action-bar notice instead.
 */
package com.valrivex.sos.block;

import com.valrivex.sos.net.Network;
import com.valrivex.sos.net.OpenBoardMsg;
import com.valrivex.sos.order.OrderManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Order-only: opens the sworn copy of the board. */
public class BulletinBoardBlock extends Block {
    public BulletinBoardBlock(BlockBehaviour.Properties props) { super(props); }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && player instanceof ServerPlayer sp && level.getServer() != null) {
            OrderManager.Order o = OrderManager.get(level.getServer()).orderOf(sp.getUUID());
            if (o != null) {
                Network.toClient(sp, OpenBoardMsg.of(pos, o, sp.getUUID()));
            } else {
                sp.displayClientMessage(Component.literal("Only the sworn may read this.").withStyle(ChatFormatting.DARK_GRAY), true);
            }
        }
        // Returned on both sides so the client also counts the click as handled, even though every
        // lookup and message happens only on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
