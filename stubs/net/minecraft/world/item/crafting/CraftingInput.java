// Stand-in for the game's net.minecraft.world.item.crafting.CraftingInput.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CraftingInput implements RecipeInput {
    private final List<ItemStack> items;

    private CraftingInput(List<ItemStack> items) { this.items = items; }

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) throw new IllegalArgumentException("Grid of " + width + "x" + height + " needs " + width * height + " stacks");
        // The game trims empty border rows and columns; this stub keeps all.
        return new CraftingInput(List.copyOf(items));
    }

    @Override public ItemStack getItem(int index) { return items.get(index); }
    @Override public int size() { return items.size(); }
}
