// Stand-in for the game's net.minecraft.world.level.Level: holds block states, block entities, entities and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean isClientSide;
    protected long gameTime;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide, RegistryAccess registryAccess) {
        this.isClientSide = isClientSide;
        this.registryAccess = registryAccess;
        this.damageSources = new DamageSources(registryAccess);
    }

    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    public RandomSource getRandom() { return random; }
    /**
     * Always null in this stub; on the game's server side this gives the running server.
     */
    public MinecraftServer getServer() { return null; }
    public abstract List<? extends Player> players();

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /** Sets the state; a block entity of the old block goes with it, and an entity block gets a fresh one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored: unlike the game, no neighbour updates, onPlace or onRemove calls or
        // lighting follow.
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity gone = blockEntities.remove(pos);
            if (gone != null) gone.setRemoved();
            if (state.getBlock() instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(pos, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(pos, be);
                }
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * These three do nothing here, so scheduled ticks never run, unlike in the game.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void setBlocksDirty(BlockPos pos, BlockState oldState, BlockState newState) {}
    public void scheduleTick(BlockPos pos, Block block, int delay) {}

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public List<Entity> getAllEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    /**
     * Blocks within the power's radius of the centre are removed (unless the interaction is NONE), and living
     * entities within twice the power are hurt the more the closer they stand.
     */
    public Explosion explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        Vec3 centre = new Vec3(x, y, z);
        if (!isClientSide && interaction != ExplosionInteraction.NONE) {
            for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
                // A plain distance test: block blast resistance plays no part here, unlike the
                // game's ray-based explosion.
                if (pos.getCenter().distanceTo(centre) <= power) {
                    removeBlock(pos, false);
                }
            }
        }
        double reach = power * 2.0;
        for (LivingEntity e : getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(reach))) {
            double d = e.position().distanceTo(centre) / reach;
            if (d > 1) continue;
            double impact = 1 - d;
            // The game's damage formula with the entity taken as fully exposed, as its
            // line-of-sight check is left out.
            e.hurt(damageSources.explosion(source, source), (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
        }
        return new Explosion();
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
