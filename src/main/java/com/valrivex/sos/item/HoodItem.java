/*
 * Makes the hood a helmet-slot armour piece of the mod's hood material; its only added behaviour
 * is a three-line tooltip, while whether the wearer counts as hooded is decided in Anonymity.
 */
package com.valrivex.sos.item;

import com.valrivex.sos.SecretOrders;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * The hood. Worn with no other armour it makes the player a hooded figure; other armour breaks it
 * (see {@link com.valrivex.sos.util.Anonymity}).
 */
public class HoodItem extends ArmorItem {

    public HoodItem(Properties properties) {
        // Same material and slot as VisageItem, so a hood and a visage cannot be worn at once.
        super(SecretOrders.HOOD_MATERIAL, ArmorItem.Type.HELMET, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The three tooltip lines are added in order and read as one sentence.
        tooltip.add(Component.literal("While worn with no other armour, you become a shadow:")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.literal("your name and your kills go unknown.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.literal("But a steady stare will strip the dark, and any armour breaks the spell.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
