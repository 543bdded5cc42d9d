package com.valrivex.sos.item;

import com.valrivex.sos.Config;
import com.valrivex.sos.SecretOrders;
import com.valrivex.sos.util.Anonymity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * A disguise worn on the head. The identity it shows is the {@link ResolvableProfile} stored on the
 * stack.
 */
public class VisageItem extends ArmorItem {

    public VisageItem(Properties properties) {
        super(SecretOrders.HOOD_MATERIAL, ArmorItem.Type.HELMET, properties);
    }

    /** True while the visage sits on {@code player}'s head. */
    public static boolean isWearing(Player player) {
        // Only the head slot counts. A visage held in hand or stored does not.
        return player.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof VisageItem;
    }

    // Is the disguise actually in effect? With `visage_requires_no_armor` on, it only holds while the
    // wearer has no other armour on (the hood rule).
    public static boolean disguiseActive(Player player) {
        // Not wearing always means no disguise, whatever the config says.
        if (!isWearing(player)) {
            return false;
        }
        if (!Config.VISAGE_REQUIRES_NO_ARMOR.get()) {
            return true;
        }
        // With the flag on, any other armour piece suspends the disguise while the visage stays
        // on.
        return Anonymity.noOtherArmor(player);
    }

    /** The worn identity, or null if the visage is not on {@code player}. */
    public static ResolvableProfile wornProfile(Player player) {
        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
        // Null when the head item is not a visage, or when the visage has no profile component.
        return head.getItem() instanceof VisageItem ? head.get(DataComponents.PROFILE) : null;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        ResolvableProfile profile = stack.get(DataComponents.PROFILE);
        // A profile without a name drops the "Wears the face" line, but the general line is always
        // shown.
        String name = profile != null ? profile.name().orElse(null) : null;
        if (name != null && !name.isEmpty()) {
            tooltip.add(Component.literal("Wears the face of " + name + ".")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
        tooltip.add(Component.literal("Worn, you pass for them - until a steady stare strips it.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
