package com.valrivex.sos.recipe;

import com.valrivex.sos.ModComponents;
import com.valrivex.sos.SecretOrders;
import com.valrivex.sos.item.ConcealedBladeItem;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Lace food or a Concealed Blade.
 *
 * Exactly two items in any order: one POISON_VIAL and one food or Concealed Blade that is not laced yet. The
 * result is one of that item marked POISONED. Anything else voids the recipe.
 */
public class PoisonFoodRecipe extends CustomRecipe {
    public PoisonFoodRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        boolean vial = false, target = false;
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (s.isEmpty()) continue;
            if (s.is(SecretOrders.POISON_VIAL.get())) {
                // Each item may appear only once; a second copy voids the match.
                if (vial) return false; vial = true;
            } else if (isTarget(s)) {
                if (target) return false; target = true;
            } else {
                return false; // any other item, or an already laced one, voids the recipe
            }
        }
        return vial && target;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (isTarget(s)) {
                ItemStack out = s.copyWithCount(1);
                out.set(ModComponents.POISONED.get(), true);
                return out;
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width * height >= 2; // room for the two items
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SecretOrders.POISON_FOOD.get();
    }

    /** Food or a Concealed Blade, not laced yet. */
    private static boolean isTarget(ItemStack s) {
        return !s.isEmpty() && !s.has(ModComponents.POISONED.get())
                && (s.has(DataComponents.FOOD) || s.getItem() instanceof ConcealedBladeItem);
    }
}
