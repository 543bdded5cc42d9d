// Stand-in for the game's net.minecraft.world.item.enchantment.Enchantment: only data could define one.
package net.minecraft.world.item.enchantment;

public class Enchantment {}
