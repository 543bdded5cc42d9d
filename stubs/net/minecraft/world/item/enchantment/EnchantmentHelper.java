// Stand-in for the game's net.minecraft.world.item.enchantment.EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** Stacks on the stand-in host carry no enchantments, so every level is 0. */
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) { return 0; }
}
