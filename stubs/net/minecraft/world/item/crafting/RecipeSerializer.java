// Stand-in for the game's net.minecraft.world.item.crafting.RecipeSerializer: the stand-in reads a recipe file's JSON directly in place of the codec.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

public interface RecipeSerializer<T extends Recipe<?>> {
    T fromJson(JsonObject json);
}
