package com.valrivex.sos.util;

import com.valrivex.sos.Config;
import com.valrivex.sos.item.HoodItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * Hood-based anonymity checks:
 * - {@link #isHooded} — wearing a hood at all;
 * - {@link #isAnonymous} — hooded and, if {@link Config#HOOD_REQUIRES_NO_ARMOR} is on, in no other
 * armour ({@link #noOtherArmor});
 * - {@link #isHoodedButExposed} — hooded, but not anonymous.
 * An anonymous subject is shown as {@link #HOODED_NAME}.
 */
public final class Anonymity {
    private Anonymity() {}

    /** The display name for an anonymous subject. */
    public static final Component HOODED_NAME = Component.literal("a hooded figure");

    /** True if a hood is worn in the head slot. */
    public static boolean isHooded(LivingEntity e) {
        // The check is on the item's class, so any HoodItem subclass counts.
        return e.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof HoodItem;
    }

    /** True if hooded, and per config in no other armour. */
    public static boolean isAnonymous(LivingEntity e) {
        if (!isHooded(e)) return false;
        // With the setting off, armour is ignored, so isHoodedButExposed is never true.
        if (!Config.HOOD_REQUIRES_NO_ARMOR.get()) return true;
        return noOtherArmor(e);
    }

    /** True if chest, legs and feet are bare. */
    public static boolean noOtherArmor(LivingEntity e) {
        // The head slot is left out because the hood occupies it. Held items are not checked.
        return e.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
                && e.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
                && e.getItemBySlot(EquipmentSlot.FEET).isEmpty();
    }

    /** Hooded but wearing other armour (only possible when {@link Config#HOOD_REQUIRES_NO_ARMOR} is on). */
    public static boolean isHoodedButExposed(LivingEntity e) {
        return isHooded(e) && !isAnonymous(e);
    }
}
