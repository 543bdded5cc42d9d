// Stand-in for the game's net.minecraft.world.item.crafting.Ingredient: only the empty one is used.
package net.minecraft.world.item.crafting;

public final class Ingredient {
    public static final Ingredient EMPTY = new Ingredient();

    private Ingredient() {}
}
