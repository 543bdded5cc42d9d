// Stand-in for NeoForge's net.neoforged.neoforge.common.extensions.IItemExtension.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IItemExtension {
    /** Called with the held stack at the start of Player.attack, before any damage; true cancels the attack. */
    default boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }
}
