/*
 * Turns a victim's name stored on an item stack into a timed frame for whoever uses it. use reads
 * the FRAMED_NAME component and rejects blank signets; on the server it registers the frame in
 * FramingManager with an expiry in game ticks, refreshes the user's display name, announces the
 * frame to all clients and spends the signet. The tooltip reads the same component to show whether
 * the signet is forged or blank.
 */
package com.valrivex.sos.item;

import com.valrivex.sos.Config;
import com.valrivex.sos.ModComponents;
import com.valrivex.sos.net.FrameSyncMsg;
import com.valrivex.sos.net.Network;
import com.valrivex.sos.util.FramingManager;
import com.valrivex.sos.util.SAHud;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A signet carrying a victim's name. Right-click to activate: for {@link Config#FRAME_DURATION_SECONDS}
 * the user is framed - they wear the victim's name and their kills are blamed on the victim - and the
 * signet is used up.
 */
public class ForgedSignetItem extends Item {

    public ForgedSignetItem(Properties properties) {
        super(properties);
    }

    /** The victim name a (possibly blank) signet carries, or null. */
    public static String framedName(ItemStack stack) {
        // Returns null for any non-signet item as well as for a signet without a name, so callers
        // may pass any stack.
        return stack.getItem() instanceof ForgedSignetItem
                ? stack.get(ModComponents.FRAMED_NAME.get()) : null;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        String name = stack.get(ModComponents.FRAMED_NAME.get());
        // A missing name and an empty name both count as a blank signet.
        if (name == null || name.isEmpty()) {
            if (!level.isClientSide && player instanceof ServerPlayer sp) {
                SAHud.actionBar(sp, Component.literal("This signet is blank - forge it with a victim's head.")
                        .withStyle(ChatFormatting.RED));
            }
            // Both sides return fail, so a blank signet is never spent.
            return InteractionResultHolder.fail(stack);
        }
        if (!level.isClientSide) {
            int seconds = Config.FRAME_DURATION_SECONDS.get();
            // Seconds become ticks at 20 per second, with the long literal keeping the product in
            // long; 180 seconds at game time 1000 gives an expiry of 4600.
            FramingManager.activate(player.getUUID(), name,
                    level.getGameTime() + seconds * 20L);
            // Called after activate, so the name format handler already sees the frame when it
            // rebuilds the name.
            player.refreshDisplayName();  // the displayed name becomes the victim's at once
            // Tell every client about the frame.
            Network.toAllClients(
                    new FrameSyncMsg(player.getUUID(), name));
            // The confirmation spells out the victim's name and the duration in seconds.
            if (player instanceof ServerPlayer sp) {
                SAHud.actionBar(sp, Component.literal("You now wear the name of ").withStyle(SAHud.GOOD)
                        .append(Component.literal(name).withStyle(SAHud.NAME))
                        .append(Component.literal(" for ").withStyle(SAHud.GOOD))
                        .append(Component.literal(seconds + "s").withStyle(SAHud.TIME))
                        .append(Component.literal(". Every kill is blamed on them.").withStyle(SAHud.GOOD)));
            }
            // Creative players keep the signet, so it can be used again.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);  // single use
            }
        }
        // Success on the client and consume on the server, so both sides agree the use went
        // through even though the work happened server-side only.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        String name = stack.get(ModComponents.FRAMED_NAME.get());
        // Null and empty names are both shown as blank, matching what use rejects.
        if (name != null && !name.isEmpty()) {
            tooltip.add(Component.literal("Forges the identity of " + name + ".")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            tooltip.add(Component.literal("Right-click to wear their name for a few minutes (while hooded). Single use.")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        } else {
            tooltip.add(Component.literal("Blank. Forge it with a victim's head.")
                    .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }
}
