// Stand-in for the game's net.minecraft.client.renderer.item.ItemProperties.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemProperties {
    private ItemProperties() {}

    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
    }

    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        // The game also falls back to generic properties such as damage.
        return PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(name);
    }
}
