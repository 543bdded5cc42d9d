package com.valrivex.sos.recipe;

import com.valrivex.sos.SecretOrders;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Make a Visage of a player's face.
 *
 * Exactly two items in any order: one named PLAYER_HEAD (its profile is copied onto the Visage) and one
 * HOOD. Anything else voids the recipe.
 */
public class VisageRecipe extends CustomRecipe {
    public VisageRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        boolean head = false, hood = false;
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (s.isEmpty()) continue;
            if (s.is(Items.PLAYER_HEAD) && ForgedSignetRecipe.headName(s) != null) {
                // Each item may appear only once; a second copy voids the match.
                if (head) return false; head = true;
            } else if (s.is(SecretOrders.HOOD.get())) {
                if (hood) return false; hood = true;
            } else {
                return false; // any other item, or an unnamed head, voids the recipe
            }
        }
        return head && hood;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (s.is(Items.PLAYER_HEAD) && ForgedSignetRecipe.headName(s) != null) {
                ItemStack out = new ItemStack(SecretOrders.VISAGE.get());
                out.set(DataComponents.PROFILE, s.get(DataComponents.PROFILE));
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
        return SecretOrders.VISAGE_RECIPE.get();
    }
}
