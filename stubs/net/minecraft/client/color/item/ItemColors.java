// Stand-in for the game's net.minecraft.client.color.item.ItemColors.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Item, ItemColor> colors = new HashMap<>();

    public void register(ItemColor color, ItemLike... items) {
        for (ItemLike i : items) colors.put(i.asItem(), color);
    }

    /** -1 (no tint) for items without a colour handler. */
    public int getColor(ItemStack stack, int tintIndex) {
        ItemColor c = colors.get(stack.getItem());
        return c == null ? -1 : c.getColor(stack, tintIndex);
    }
}
