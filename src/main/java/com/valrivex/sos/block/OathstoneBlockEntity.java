/*
 * Stores only the UUID of the order a placed Oathstone belongs to and saves it under the Order
 * key; everything else about the order is looked up through OrderManager.
 */
package com.valrivex.sos.block;

import com.valrivex.sos.SecretOrders;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Binds a placed Oathstone to an order. */
public class OathstoneBlockEntity extends BlockEntity {
    private UUID orderId;

    public OathstoneBlockEntity(BlockPos pos, BlockState state) {
        super(SecretOrders.OATHSTONE_BE.get(), pos, state);
    }

    public UUID getOrderId() { return orderId; }

    public void setOrderId(UUID orderId) {
        this.orderId = orderId;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // A null id is not written, and loadAdditional reads a missing key back as null, so an
        // unbound stone stays unbound across saves.
        if (orderId != null) tag.putUUID("Order", orderId);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        orderId = tag.hasUUID("Order") ? tag.getUUID("Order") : null;
    }
}
