// Stand-in for the game's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = getMaxHealth();
    private float lastHurt;
    protected boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    protected LivingEntity(Level level) { super(level); }

    /**
     * Fixed at 20 here, where the game reads the max-health attribute.
     */
    public float getMaxHealth() { return 20.0F; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    /** Sets the slot; on the server a change of stack is reported as LivingEquipmentChangeEvent. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        putInSlot(slot, stack);
        if (!level().isClientSide && !ItemStack.matches(old, stack)) {
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, old, stack));
        }
    }

    protected void putInSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slotOf(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slotOf(hand), stack); }

    private static EquipmentSlot slotOf(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public void setLastHurtByMob(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }

    /** Who gets the credit for a death: the last player, else the last mob, to hurt this within 100 ticks. */
    public LivingEntity getKillCredit() {
        if (lastHurtByPlayer != null && tickCount - lastHurtByPlayerTime <= 100) return lastHurtByPlayer;
        return lastHurtByMob != null && tickCount - lastHurtByMobTimestamp <= 100 ? lastHurtByMob : null;
    }

    /**
     * Within the first half of the hurt cooldown only a harder hit lands, and only by the difference; a hit
     * that brings health to 0 kills.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || dead || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            setHealth(health - (amount - lastHurt));
        } else {
            invulnerableTime = 20;
            setHealth(health - amount);
        }
        lastHurt = amount;
        if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
        if (source.getEntity() instanceof Player player) { lastHurtByPlayer = player; lastHurtByPlayerTime = tickCount; }
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * Only marks the entity dead after an uncanceled LivingDeathEvent; the game also drops loot
     * and handles kill credit.
     */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
    }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (!event.isCanceled() && event.getAmount() > 0 && !isDeadOrDying()) setHealth(health + event.getAmount());
    }

    /** A living entity's eyes look out from its bounding box; blocks between two sets of eyes hide them. */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = getEyePosition(1), to = other.getEyePosition(1);
        int steps = (int) Math.ceil(from.distanceTo(to) * 10);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale((double) i / steps));
            if (!level().getBlockState(net.minecraft.core.BlockPos.containing(p.x, p.y, p.z)).isAir()) return false;
        }
        return true;
    }

    // Using an item (eating, drinking): it finishes after its use duration in ticks.
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    protected void completeUsingItem() {
        ItemStack copy = useItem.copy();
        ItemStack result = useItem.finishUsingItem(level(), this);
        result = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result)).getResultStack();
        if (result != useItem) setItemInHand(usedHand, result);
        stopUsingItem();
    }

    @Override
    public void tick() {
        super.tick();
        if (isUsingItem() && !level().isClientSide && --useItemRemaining <= 0) completeUsingItem();
    }
}
