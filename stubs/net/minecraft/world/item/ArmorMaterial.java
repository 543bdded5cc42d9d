// Stand-in for the game's net.minecraft.world.item.ArmorMaterial.
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, int enchantmentValue, Holder<SoundEvent> equipSound,
                            Supplier<Ingredient> repairIngredient, List<Layer> layers, float toughness,
                            float knockbackResistance) {
    /**
     * Layers have no suffix or dye flag here, so texture never adds a suffix.
     */
    public static final class Layer {
        private final ResourceLocation assetName;

        public Layer(ResourceLocation assetName) { this.assetName = assetName; }

        /** The armour texture drawn for this layer: textures/models/armor/<name>_layer_<1|2>.png. */
        public ResourceLocation texture(boolean innerModel) {
            return ResourceLocation.fromNamespaceAndPath(assetName.getNamespace(),
                    "textures/models/armor/" + assetName.getPath() + "_layer_" + (innerModel ? 2 : 1) + ".png");
        }
    }
}
