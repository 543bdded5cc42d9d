// Stand-in for the game's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<ScheduledTick> blockTicks = new ArrayList<>();

    private record ScheduledTick(BlockPos pos, Block block, long dueTime) {}

    public ServerLevel(MinecraftServer server, RegistryAccess registryAccess) {
        super(false, registryAccess);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    /**
     * Repeats for one position and block each run; the game drops a repeat while one is pending.
     */
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) { blockTicks.add(new ScheduledTick(pos, block, gameTime + delay)); }

    /** Clients that see this level get the new state and the block entity's update packet. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        // Every player with a client gets it; the game sends only to players tracking the chunk.
        for (ServerPlayer p : players()) {
            if (p.client != null) p.client.handleBlockUpdate(pos, newState, be != null ? be.getUpdatePacket() : null);
        }
    }

    /** Time advances, due block ticks run, then each entity ticks (EntityTickEvent.Post), then block-entity tickers. */
    public void tick() {
        gameTime++;
        for (ScheduledTick t : new ArrayList<>(blockTicks)) {
            if (t.dueTime > gameTime) continue;
            blockTicks.remove(t);
            BlockState state = getBlockState(t.pos);
            if (state.is(t.block)) state.tick(this, t.pos, getRandom());
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.tick();
            // Only Post here; the game also posts EntityTickEvent.Pre before each entity ticks.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (!be.isRemoved() && be.getBlockState().getBlock() instanceof EntityBlock eb) tickBlockEntity(eb, be);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(EntityBlock block, BlockEntity be) {
        BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
    }
}
