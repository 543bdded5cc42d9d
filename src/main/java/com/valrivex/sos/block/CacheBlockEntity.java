/*
 * Holds a 27-slot chest-style inventory plus an owner UUID, a text note, a burn flag with its
 * countdown, and an optional disguise block state with that block's saved block-entity data.
 * Access and note reading go through OrderManager, so members of the owner's order count as
 * insiders while others see the note passed through OrderCipher. An armed cache opened by a
 * non-owner starts a countdown that serverTick runs down before spilling the items and removing
 * the block. The disguise is saved with the rest, but only the disguise fields travel to clients
 * in the update tag, where they reach the renderer through model-data properties.
 */
package com.valrivex.sos.block;

import com.valrivex.sos.SecretOrders;
import com.valrivex.sos.order.OrderCipher;
import com.valrivex.sos.order.OrderManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * Stores items (27 BE slots) and carries metadata: owner, cipher
 * Note, and the secure-erase Burn arming. The Note is stored in plain text
 * and shown encrypted with the owner's order key to non-members.
 */
public class CacheBlockEntity extends RandomizableContainerBlockEntity {
    /**
     * Model-data key that carries the disguise block state from getModelData to the renderer.
     */
    public static final ModelProperty<BlockState> MIMIC =
            new ModelProperty<>();

    /** Model data for the BE inside the mimic shell (chests need their lid). */
    public static final ModelProperty<ModelData> MIMIC_DATA =
            new ModelProperty<>();

    /**
     * Sized to match getContainerSize; loadAdditional rebuilds it as 27 empty stacks before
     * reading saved items.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    private UUID owner;
    private String note = "";
    private boolean burn = false;
    /**
     * Ticks left before the secure erase; -1 (or any negative value) means no countdown is
     * running, and it is persisted so a reload resumes it.
     */
    private int burnCountdown = -1;

    /** Mimic disguise state (renders another block's static model). */
    private BlockState mimic;
    private CompoundTag mimicBe; // the disguised block's own BE state (chest lid etc.)

    public CacheBlockEntity(BlockPos pos, BlockState state) {
        super(SecretOrders.CACHE_BE.get(), pos, state);
    }

    // --- Owner / access -----------------------------------------------------

    public void setOwner(UUID owner) { this.owner = owner; setChanged(); }
    public UUID getOwner() { return owner; }

    public boolean isOwner(Player p) {
        return owner != null && p != null && owner.equals(p.getUUID());
    }

    /** Owner or same-order members may access. */
    public boolean canAccess(Player p) {
        if (owner == null) return true;       // unowned caches are open
        if (p == null) return false;
        if (owner.equals(p.getUUID())) return true;
        // On a level without a server, such as the client side, non-owners are refused because
        // order membership cannot be checked.
        MinecraftServer srv = level != null ? level.getServer() : null;
        return srv != null && OrderManager.get(srv).sameOrder(owner, p.getUUID());
    }

    // --- Note ---------------------------------------------------------------

    public void setNote(String note) { this.note = note == null ? "" : note; setChanged(); }
    public boolean hasNote() { return note != null && !note.isEmpty(); }

    /** Plaintext Note if the reader shares the order; otherwise encrypted. */
    public Component noteFor(Player reader) {
        if (!hasNote()) return null;  // no note at all: never render "\"\""
        MinecraftServer srv = level != null ? level.getServer() : null;
        // The owner or a fellow order member reads the note in quotes as written; everyone else
        // gets the ciphered form.
        boolean inOrder = isOwner(reader)
                || (srv != null && owner != null && OrderManager.get(srv).sameOrder(owner, reader.getUUID()));
        if (inOrder) return Component.literal("\"" + note + "\"");
        OrderManager.Order o = (srv != null && owner != null) ? OrderManager.get(srv).orderOf(owner) : null;
        // When no order can be found for the owner, the note is still ciphered, using 7 as the
        // key.
        int key = o != null ? o.key : 7;
        return Component.literal("\"" + OrderCipher.encrypt(note, key) + "\"");
    }

    // --- Burn ---------------------------------------------------------------

    /** Owner toggles arm/disarm. */
    public void toggleBurn() { burn = !burn; setChanged(); }
    public boolean isBurn() { return burn; }

    /** A non-owner opened an armed cache -> secure erase countdown. */
    public void triggerBurnIfArmed(Player opener) {
        // Only starts a countdown when none is already running, so repeated openings do not reset
        // the 100 ticks; the owner never triggers it.
        if (burn && !isOwner(opener) && burnCountdown < 0) { burnCountdown = 100; setChanged(); }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CacheBlockEntity be) {
        // Example: armed at 100, the first tick makes it 99 and the hundredth makes it 0, at which
        // point the contents drop and the block is removed (about five seconds at the usual 20
        // ticks per second).
        if (be.burnCountdown < 0) return;
        if (--be.burnCountdown <= 0) {
            Containers.dropContents(level, pos, be);
            level.removeBlock(pos, false);
        }
    }

    // --- Mimic disguise -----------------------------------------------------

    /** Set or clear the disguise and push it to clients. */
    public void setMimic(BlockState mimic, CompoundTag beNbt) {
        // Passing a null state clears the disguise; beNbt may be null for blocks without their own
        // block-entity data.
        this.mimic = mimic;
        this.mimicBe = beNbt;
        setChanged();
        if (level != null) {
            requestModelDataUpdate();
            // UPDATE_ALL updates neighbours and sends the block to clients, which syncs the new
            // disguise through getUpdatePacket.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    public void setMimic(BlockState mimic) { setMimic(mimic, null); }
    public BlockState getMimic() { return mimic; }

    /** Feed the disguised state + its BE model data (chest lid) to the renderer via properties. */
    @Override
    public ModelData getModelData() {
        if (mimic == null) return ModelData.EMPTY;
        var b = ModelData.builder().with(MIMIC, mimic);
        // A throwaway block entity of the disguised block is created and loaded from the saved
        // data only to read its model data, such as a chest's lid; it is never placed in the
        // level.
        if (mimicBe != null && level != null && mimic.getBlock() instanceof EntityBlock eb) {
            try {
                var tbe = eb.newBlockEntity(getBlockPos(), mimic);
                if (tbe != null) {
                    tbe.setLevel(level);
                    tbe.loadCustomOnly(mimicBe, level.registryAccess());
                    b.with(MIMIC_DATA, tbe.getModelData());
                }
            } catch (Exception ignored) {}
        }
        return b.build();
    }

    // --- Container plumbing -------------------------------------------------

    @Override public int getContainerSize() { return 27; }
    @Override protected NonNullList<ItemStack> getItems() { return items; }
    @Override protected void setItems(NonNullList<ItemStack> items) { this.items = items; }
    @Override protected Component getDefaultName() { return Component.literal("Cache"); }
    @Override protected AbstractContainerMenu createMenu(int id, Inventory inv) {
        return ChestMenu.threeRows(id, inv, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // If a loot table is set, it is saved instead of the item list, matching vanilla lootable
        // containers.
        if (!this.trySaveLootTable(tag)) ContainerHelper.saveAllItems(tag, items, registries);
        if (owner != null) tag.putUUID("Owner", owner);
        // Empty notes are not written; on load, getString yields an empty string for a missing
        // key, which hasNote treats as no note.
        if (hasNote()) tag.putString("Note", note);
        tag.putBoolean("Burn", burn);
        tag.putInt("BurnCountdown", burnCountdown);
        if (mimic != null) tag.put("Mimic", NbtUtils.writeBlockState(mimic));
        if (mimicBe != null) tag.put("MimicBe", mimicBe);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Reset before loading so slots missing from the tag end up empty rather than keeping old
        // stacks.
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        if (!this.tryLoadLootTable(tag)) ContainerHelper.loadAllItems(tag, items, registries);
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        note = tag.getString("Note");
        burn = tag.getBoolean("Burn");
        // A missing countdown falls back to -1, meaning no erase is in progress.
        burnCountdown = tag.contains("BurnCountdown") ? tag.getInt("BurnCountdown") : -1;
        mimic = readMimic(tag);
        mimicBe = tag.contains("MimicBe") ? tag.getCompound("MimicBe") : null;
    }

    private BlockState readMimic(CompoundTag tag) {
        if (!tag.contains("Mimic")) return null;
        return NbtUtils.readBlockState(
                BuiltInRegistries.BLOCK.asLookup(), tag.getCompound("Mimic"));
    }

    // Sync the mimic (+ its BE state) to clients.
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Only disguise data goes into the client sync tag; items, owner, note and burn state are
        // left out of it.
        CompoundTag t = new CompoundTag();
        if (mimic != null) t.put("Mimic", NbtUtils.writeBlockState(mimic));
        if (mimicBe != null) t.put("MimicBe", mimicBe);
        return t;
    }
    @Override public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
    @Override public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider registries) {
        if (pkt.getTag() != null) handleUpdateTag(pkt.getTag(), registries);
    }
    /**
     * Overrides the default handling so both fields are replaced on each update, including being
     * cleared when the tag lacks them.
     */
    @Override public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        mimic = tag.contains("Mimic") ? NbtUtils.readBlockState(
                BuiltInRegistries.BLOCK.asLookup(), tag.getCompound("Mimic")) : null;
        mimicBe = tag.contains("MimicBe") ? tag.getCompound("MimicBe") : null;
        // On the client, the cached model data and the chunk render are marked stale so the new
        // disguise shows without waiting for another update.
        if (level != null && level.isClientSide) {
            requestModelDataUpdate();
            level.setBlocksDirty(getBlockPos(), getBlockState(), getBlockState());
            // Re-render the block immediately on the client.
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_IMMEDIATE);
        }
    }

    private static final BlockState FALLBACK =
            Blocks.STONE.defaultBlockState();
}
