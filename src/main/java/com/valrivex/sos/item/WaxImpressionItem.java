package com.valrivex.sos.item;

import com.valrivex.sos.util.SAHud;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Press a wax impression to a player to take their likeness: you get a
 * {@link net.minecraft.world.item.Items#PLAYER_HEAD} carrying their profile. Consumes one impression
 * per use (outside creative).
 */
public class WaxImpressionItem extends Item {

    public WaxImpressionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        boolean client = player.level().isClientSide();
        // Non-player targets get a hint from the server only. The impression is not used, yet the
        // interaction still reports success.
        if (!(target instanceof Player mark)) {
            if (!client && player instanceof ServerPlayer sp) {
                SAHud.actionBar(sp, Component.literal(
                        "The wax can only take a real player's likeness - not " + target.getName().getString() + ".")
                        .withStyle(SAHud.DANGER));
            }
            return InteractionResult.sidedSuccess(client);
        }
        if (!client) {
            ItemStack head = new ItemStack(Items.PLAYER_HEAD);
            // The new head carries the target's game profile as its identity.
            head.set(DataComponents.PROFILE, new ResolvableProfile(mark.getGameProfile()));
            // When the inventory cannot take the head, it is dropped into the world instead of
            // lost. It is given before the impression is used up, so it never lands in the hand slot
            // that the last impression leaves empty, which the game then clears.
            if (!player.getInventory().add(head)) {
                player.drop(head, false);
            }
            if (!player.getAbilities().instabuild) {
                // Creative players keep the impression.
                stack.shrink(1);  // one impression per taking
            }
            if (player instanceof ServerPlayer sp) {
                SAHud.actionBar(sp, Component.literal("You take ").withStyle(SAHud.GOOD)
                        .append(Component.literal(mark.getGameProfile().getName()).withStyle(SAHud.NAME))
                        .append(Component.literal("'s likeness.").withStyle(SAHud.GOOD)));
            }
        }
        // Success on the client and consume on the server, so the hand swings and the interaction
        // stops here.
        return InteractionResult.sidedSuccess(client);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Press it to a player to take their likeness - their head, no blood spilled.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
