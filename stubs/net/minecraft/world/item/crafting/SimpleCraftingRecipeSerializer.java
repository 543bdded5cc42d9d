// Stand-in for the game's net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> constructor;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) { this.constructor = constructor; }

    /** The recipe is made from the file's crafting category alone. */
    @Override
    public T fromJson(JsonObject json) {
        return constructor.create(CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"));
    }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(CraftingBookCategory category);
    }
}
