// Stand-in for the game's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
    protected UUID uuid = UUID.randomUUID();
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed, shiftKeyDown;
    public int invulnerableTime;
    public int tickCount;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public UUID getUUID() { return uuid; }
    /**
     * Gives the Java class's simple name, where the game uses the entity type's description or a
     * custom name.
     */
    public Component getName() { return Component.literal(getClass().getSimpleName()); }
    public Component getDisplayName() { return getName(); }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    protected float getBbWidth() { return 0.6F; }
    protected float getBbHeight() { return 1.8F; }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }

    /**
     * partialTick is ignored here; the game interpolates between the last and current positions.
     */
    public Vec3 getEyePosition(float partialTick) { return position.add(0, getEyeHeight(), 0); }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    public DamageSources damageSources() { return level.damageSources(); }
    public boolean hurt(DamageSource source, float amount) { return false; }

    public void tick() {
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
    }

    // Data attachments.
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) { return (T) attachments.computeIfAbsent(type, t -> type.createDefault()); }

    public <T> T setData(AttachmentType<T> type, T value) {
        @SuppressWarnings("unchecked") T old = (T) attachments.put(type, value);
        return old;
    }

    public <T> T removeData(AttachmentType<T> type) {
        @SuppressWarnings("unchecked") T old = (T) attachments.remove(type);
        return old;
    }
}
