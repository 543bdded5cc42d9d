// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEquipmentChangeEvent extends LivingEvent {
    private final EquipmentSlot slot;

    /**
     * Drops from and to, which NeoForge exposes through getFrom/getTo.
     */
    public LivingEquipmentChangeEvent(LivingEntity entity, EquipmentSlot slot, ItemStack from, ItemStack to) {
        super(entity);
        this.slot = slot;
    }

    public EquipmentSlot getSlot() { return slot; }
}
