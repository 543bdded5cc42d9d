// Stand-in for the game's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = sound("item.armor.equip_leather");
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = sound("item.armor.equip_iron");

    /**
     * Direct holders, not the registered references the game uses.
     */
    private static Holder<SoundEvent> sound(String name) {
        return Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace(name)));
    }
}
