// Stand-in for the game's net.minecraft.world.item.component.ItemAttributeModifiers: only the main-hand attack figures.
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {}
