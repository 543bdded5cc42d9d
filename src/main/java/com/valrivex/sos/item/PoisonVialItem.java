package com.valrivex.sos.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * The poison itself. It does nothing on its own: crafted with food or a Concealed Blade it laces them (see
 * {@link com.valrivex.sos.recipe.PoisonFoodRecipe}).
 */
public class PoisonVialItem extends Item {

    public PoisonVialItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Craft it with food or a concealed blade to lace them. The victim suspects nothing.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
