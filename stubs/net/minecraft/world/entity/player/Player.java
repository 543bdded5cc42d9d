// Stand-in for the game's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private Component displayname;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.inventory = new Inventory(this);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    /**
     * A fixed standing height here; the game lowers it when crouching or swimming.
     */
    @Override public float getEyeHeight() { return 1.62F; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    /** The name as PlayerEvent.NameFormat shapes it, computed once until refreshed. */
    @Override public Component getDisplayName() {
        if (displayname == null) refreshDisplayName();
        return displayname;
    }

    public void refreshDisplayName() {
        displayname = NeoForge.EVENT_BUS.post(new PlayerEvent.NameFormat(this, getName())).getDisplayname();
    }

    // The main hand is the selected inventory slot.
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot);
    }

    @Override protected void putInSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else super.putInSlot(slot, stack);
    }

    public void displayClientMessage(Component message, boolean actionBar) {}

    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    /**
     * includeThrowerName is ignored, and the item gets no throw motion or pickup delay, unlike the
     * game.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getY() + getEyeHeight() - 0.3, getZ(), stack);
        level().addFreshEntity(e);
        return e;
    }

    /**
     * A melee hit: the main-hand item's onLeftClickEntity first (true cancels), then 1 plus its attack damage,
     * then its hurtEnemy when it hurt.
     */
    public void attack(Entity target) {
        ItemStack weapon = getMainHandItem();
        if (!weapon.isEmpty() && weapon.getItem().onLeftClickEntity(weapon, this, target)) return;
        ItemAttributeModifiers mods = weapon.get(DataComponents.ATTRIBUTE_MODIFIERS);
        float damage = 1.0F + (mods != null ? (float) mods.attackDamage() : 0.0F);
        if (target.hurt(damageSources().playerAttack(this), damage) && target instanceof LivingEntity living) {
            weapon.hurtEnemy(living, this);
        }
    }

    /**
     * Right-clicking an entity with the item in that hand. As in the game, a consuming use that left the stack
     * empty then clears the hand, unless in creative.
     */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (!(target instanceof LivingEntity living) || stack.isEmpty()) return InteractionResult.PASS;
        InteractionResult result = stack.interactLivingEntity(this, living, hand);
        if (result.consumesAction() && stack.isEmpty() && !abilities.instabuild) setItemInHand(hand, ItemStack.EMPTY);
        return result;
    }
}
