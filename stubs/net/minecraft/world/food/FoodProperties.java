// Stand-in for the game's net.minecraft.world.food.FoodProperties.
package net.minecraft.world.food;

/**
 * The game's record also carries the item left after eating and the effects eating gives; this
 * stub has neither.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds) {
    public int eatDurationTicks() { return (int) (eatSeconds * 20.0F); }
}
