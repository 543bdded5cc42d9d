/*
 * A placeable block with its own block entity that ties each stone to one order held by
 * OrderManager. When a player places it, the stone is bound to that player's order, and a new
 * order is founded for them if they have none. Right-clicking a bound stone opens the order screen
 * for members and swears in anyone else, so the stone serves as the way into an order.
 */
package com.valrivex.sos.block;

import com.mojang.serialization.MapCodec;
import com.valrivex.sos.net.Network;
import com.valrivex.sos.net.OpenOathstoneMsg;
import com.valrivex.sos.order.OrderManager;
import com.valrivex.sos.util.SAHud;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The artifact that founds/joins an order. */
public class OathstoneBlock extends BaseEntityBlock {
    /**
     * Codec required by BaseEntityBlock; it rebuilds the block from its properties only.
     */
    public static final MapCodec<OathstoneBlock> CODEC = simpleCodec(OathstoneBlock::new);

    public OathstoneBlock(BlockBehaviour.Properties props) { super(props); }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }
    /**
     * BaseEntityBlock defaults to an invisible render shape, so MODEL is needed for the block to
     * draw.
     */
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OathstoneBlockEntity(pos, state);
    }

    // Bind the stone to the placer's order, founding one if they have none.
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (level.isClientSide || !(placer instanceof ServerPlayer sp)) return;
        // The block entity must already exist at the position; otherwise nothing is bound.
        if (!(level.getBlockEntity(pos) instanceof OathstoneBlockEntity be)) return;

        MinecraftServer server = level.getServer();
        if (server == null) return;
        OrderManager mgr = OrderManager.get(server);
        OrderManager.Order o = mgr.orderOf(sp.getUUID());
        // The new order is named after the placer, so a profile name N gives "N's Order".
        if (o == null) o = mgr.found(sp.getUUID(), sp.getGameProfile().getName() + "'s Order");
        be.setOrderId(o.id);
        SAHud.actionBar(sp, Component.literal("The Oathstone is bound to " + o.name + ".")
                .withStyle(SAHud.LABEL));
    }

    // Right-click: members open the order screen; newcomers are sworn into the order.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            // Unbound stones, and stones whose order id no longer resolves through byId, do
            // nothing on use.
            if (level.getBlockEntity(pos) instanceof OathstoneBlockEntity be && be.getOrderId() != null
                    && level.getServer() != null) {
                OrderManager mgr = OrderManager.get(level.getServer());
                OrderManager.Order o = mgr.byId(be.getOrderId());
                if (o != null) {
                    if (o.members.contains(sp.getUUID())) {
                        Network.toClient(sp, OpenOathstoneMsg.of(level.getServer(), pos, o, sp.getUUID()));
                    } else {
                        // Joining does not open the screen; the new member must use the stone
                        // again to open it.
                        mgr.join(o.id, sp.getUUID());
                        sp.sendSystemMessage(Component.literal("You have sworn the oath of " + o.name + ".")
                                .withStyle(ChatFormatting.GOLD));
                    }
                }
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
