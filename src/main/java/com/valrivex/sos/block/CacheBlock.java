package com.valrivex.sos.block;

import com.mojang.serialization.MapCodec;
import com.valrivex.sos.SecretOrders;
import com.valrivex.sos.util.SAHud;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The Cache: storage that only its owner and the owner's order may open (see {@link CacheBlockEntity}). */
public class CacheBlock extends BaseEntityBlock {
    public static final MapCodec<CacheBlock> CODEC = simpleCodec(CacheBlock::new);

    public CacheBlock(BlockBehaviour.Properties props) { super(props); }

    @Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CacheBlockEntity(pos, state);
    }

    /** The Burn countdown runs on the server only. */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null : createTickerHelper(type, SecretOrders.CACHE_BE.get(), CacheBlockEntity::serverTick);
    }

    // The player who places the cache owns it.
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (!level.isClientSide && placer instanceof Player p && level.getBlockEntity(pos) instanceof CacheBlockEntity be) {
            be.setOwner(p.getUUID());
        }
    }

    /**
     * The owner dresses the cache with the item in hand: a renamed Paper becomes the note, a Cache item clears
     * the disguise, and any other block item disguises it as that block. Everything else is an empty-hand click.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof CacheBlockEntity be) || !be.isOwner(player)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        boolean note = stack.is(Items.PAPER) && stack.has(DataComponents.CUSTOM_NAME);
        if (!note && !(stack.getItem() instanceof BlockItem)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            if (note) {
                be.setNote(stack.getHoverName().getString());
                SAHud.actionBar(sp, Component.literal("The note is sealed inside.").withStyle(SAHud.GOOD));
            } else if (((BlockItem) stack.getItem()).getBlock() instanceof CacheBlock) {
                be.setMimic(null);
                SAHud.actionBar(sp, Component.literal("The cache shows its true face.").withStyle(SAHud.HINT));
            } else {
                // The stack's block-entity data, if any, dresses the disguise too (a chest's lid, say).
                CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
                be.setMimic(((BlockItem) stack.getItem()).getBlock().defaultBlockState(), data != null ? data.copyTag() : null);
                SAHud.actionBar(sp, Component.literal("The cache takes on a borrowed look.").withStyle(SAHud.GOOD));
            }
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Empty hand: the owner sneaking arms or disarms Burn; anyone else with access opens the 27 slots (which sets
     * off an armed Burn for a non-owner); the rest are refused. Whoever clicks reads the note as their order
     * standing allows.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && player instanceof ServerPlayer sp && level.getBlockEntity(pos) instanceof CacheBlockEntity be) {
            if (!be.canAccess(sp)) {
                SAHud.actionBar(sp, Component.literal("The cache is sealed to you.").withStyle(SAHud.DANGER));
            } else if (be.isOwner(sp) && sp.isShiftKeyDown()) {
                be.toggleBurn();
                SAHud.actionBar(sp, be.isBurn()
                        ? Component.literal("Burn armed: an intruder who opens it erases it.").withStyle(SAHud.DANGER)
                        : Component.literal("Burn disarmed.").withStyle(SAHud.GOOD));
            } else {
                be.triggerBurnIfArmed(sp);
                sp.openMenu(be);
            }
            Component note = be.noteFor(sp);
            if (note != null) {
                sp.sendSystemMessage(Component.literal("A note is pinned inside: ").withStyle(SAHud.LABEL).append(note));
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
