package com.valrivex.sos.recipe;

import com.valrivex.sos.ModComponents;
import com.valrivex.sos.SecretOrders;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Forge a signet carrying a player's name.
 *
 * Exactly three items in any order: one named PLAYER_HEAD (its profile name is copied onto the
 * signet), one GOLD_INGOT and one PAPER. Anything else voids the recipe.
 */
public class ForgedSignetRecipe extends CustomRecipe {
    public ForgedSignetRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        boolean head = false, gold = false, paper = false;
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (s.isEmpty()) continue;
            // A head with no profile name falls through to the last branch and voids the recipe.
            if (s.is(Items.PLAYER_HEAD) && headName(s) != null) {
                // Each item may appear only once; a second copy voids the match.
                if (head) return false; head = true;
            } else if (s.is(Items.GOLD_INGOT)) {
                if (gold) return false; gold = true;
            } else if (s.is(Items.PAPER)) {
                if (paper) return false; paper = true;
            } else {
                return false; // any other item voids the recipe
            }
        }
        // All three are required, so an empty grid never matches.
        return head && gold && paper;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        String name = null;
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            // matches has already allowed only one head, and a named one. The null check below
            // covers a call that skipped matches.
            if (s.is(Items.PLAYER_HEAD)) { name = headName(s); break; }
        }
        if (name == null) return ItemStack.EMPTY;

        ItemStack out = new ItemStack(SecretOrders.FORGED_SIGNET.get());
        // The head's profile name is copied onto the signet as its framed name.
        out.set(ModComponents.FRAMED_NAME.get(), name);
        return out;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Any grid with at least three slots fits, e.g. 2×2, but not 1×2.
        return width * height >= 3; // room for the three items
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SecretOrders.FORGED_SIGNET_RECIPE.get();
    }

    /** The name borne by this head, or null if it has no profile name. */
    static String headName(ItemStack head) {
        ResolvableProfile profile = head.get(DataComponents.PROFILE);
        if (profile == null) return null;
        String name = profile.name().orElse(null);
        return (name == null || name.isEmpty()) ? null : name;
    }
}
