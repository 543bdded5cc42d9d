/*
 * Makes a drinkable item: use begins the drink animation, and once the full use time has run,
 * finishUsingItem on the server asks PoisonManager to cure the drinker and takes one item from the
 * stack. The action-bar message is shown only when the cure call returns true and the drinker is a
 * server player. Mobs can drink it too, since the cure is applied to any living entity.
 */
package com.valrivex.sos.item;

import com.valrivex.sos.poison.PoisonManager;
import com.valrivex.sos.util.SAHud;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** Drunk like a potion, it ends the poison; nothing else does. */
public class AntidoteItem extends Item {

    public AntidoteItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Starts the hold-to-use action at once; the game calls finishUsingItem after
        // getUseDuration ticks of uninterrupted use.
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    /** As long as a potion takes to drink. */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 32 ticks, which is 1.6 seconds at 20 ticks a second.
        return 32;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide) {
            // The message depends on cure's result, so a drinker it reports nothing for gets no
            // message.
            if (PoisonManager.cure(entity) && entity instanceof ServerPlayer sp) {
                SAHud.actionBar(sp, Component.literal("The antidote burns the poison out of your blood.").withStyle(SAHud.GOOD));
            }
            // Creative players keep the bottle.
            stack.consume(1, entity);
        }
        // The same stack is returned after consume, so if the last one was drunk the hand is left
        // empty.
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Drink it to purge any poison in your blood.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
