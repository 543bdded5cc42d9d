// Stand-in for the game's net.minecraft.world.item.ArmorMaterials: iron only.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

public final class ArmorMaterials {
    private ArmorMaterials() {}

    /**
     * Repairs with nothing here, where the game's iron repairs with iron ingots.
     */
    public static final Holder<ArmorMaterial> IRON = Holder.direct(new ArmorMaterial(
            Map.of(ArmorItem.Type.HELMET, 2, ArmorItem.Type.CHESTPLATE, 6, ArmorItem.Type.LEGGINGS, 5, ArmorItem.Type.BOOTS, 2),
            9, SoundEvents.ARMOR_EQUIP_IRON, () -> Ingredient.EMPTY,
            List.of(new ArmorMaterial.Layer(ResourceLocation.withDefaultNamespace("iron"))), 0.0F, 0.0F));
}
