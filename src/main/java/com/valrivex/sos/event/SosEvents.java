/*
 * Hooks the mod's identity hiding, framing, poison and cache rules into NeoForge game events; each
 * handler is a static method that the subscriber annotation registers, so nothing calls them
 * directly. Names and chat resolve the shown identity the same way: an active frame from
 * FramingManager wins over hooded anonymity, and with neither the vanilla result stands. Player
 * kills tell nearby witnesses who did it and tell the killer how exposed they are. Poison is
 * applied when a marked item is finished, ticked only for entities carrying its onset data, and
 * may cancel healing, while cache blocks refuse breaking by players without access and each server
 * tick advances framing state.
 */
package com.valrivex.sos.event;

import com.valrivex.sos.Config;
import com.valrivex.sos.ModComponents;
import com.valrivex.sos.block.CacheBlock;
import com.valrivex.sos.block.CacheBlockEntity;
import com.valrivex.sos.item.VisageItem;
import com.valrivex.sos.poison.PoisonManager;
import com.valrivex.sos.util.Anonymity;
import com.valrivex.sos.util.FramingManager;
import com.valrivex.sos.util.SAHud;
import com.valrivex.sos.util.Witnesses;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Gameplay hooks. */
@EventBusSubscriber(modid = "sos")
public final class SosEvents {

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private SosEvents() {
    }

    // --- Names ------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onNameFormat(PlayerEvent.NameFormat event) {
        // An active frame shows the framed name; otherwise an anonymous player shows as a hooded figure.
        String framed = FramingManager.framedName(event.getEntity().getUUID(), event.getEntity().level().getGameTime());
        // The lookup takes the current game time, so FramingManager alone decides whether a frame
        // still holds; a null result falls through to the hood check.
        if (framed != null) {
            event.setDisplayname(Component.literal(framed));
        } else if (Anonymity.isAnonymous(event.getEntity())) {
            // Anonymity.HOODED_NAME is set as the display name as it stands, with no per-player
            // text.
            event.setDisplayname(Anonymity.HOODED_NAME);
        }
    }

    /**
     * Fires for every living entity, so non-players are filtered out first.
     */
    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Mobs changing gear have no display name or action bar to update here.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // Equipment may flip the hood or visage state; bring the displayed name in line.
        player.refreshDisplayName();

        // Armour breaks the hood or the visage disguise - tell the wearer.
        if (event.getSlot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR && player instanceof ServerPlayer sp) {
            // Only armour-slot changes on a server player are reported, and the hood message takes
            // precedence, so one change never sends both warnings.
            if (Anonymity.isHoodedButExposed(sp)) {
                SAHud.actionBar(sp, Component.literal(
                        "Your armour betrays the hood - it hides nothing while you wear it.")
                        .withStyle(SAHud.DANGER));
            } else if (VisageItem.isWearing(sp) && !VisageItem.disguiseActive(sp)) {
                // Wearing the visage while disguiseActive is false means the no-armour rule is on
                // and another armour piece has broken it.
                SAHud.actionBar(sp, Component.literal(
                        "Your armour breaks the visage - the disguise drops while you wear it.")
                        .withStyle(SAHud.DANGER));
            }
        }
    }

    // --- Chat ---------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        // Runs on the server for each chat line before vanilla broadcasts it.
        ServerPlayer sender = event.getPlayer();
        // A framed sender speaks under the framed name, an anonymous one as a hooded figure; otherwise vanilla.
        String framed = FramingManager.framedName(sender.getUUID(), sender.level().getGameTime());
        // Same order as the name format: a frame beats the hood, so a framed player who is also
        // hooded speaks under the framed name.
        String speaker = framed != null ? framed : (Anonymity.isAnonymous(sender) ? "a hooded figure" : null);
        if (speaker == null) {
            return; // nothing hidden - vanilla handles it
        }
        // Cancelling stops the vanilla broadcast, so the message below is the only copy; it
        // happens before the server check, so with no server the line is dropped entirely.
        event.setCanceled(true);
        MinecraftServer server = sender.getServer();
        if (server == null) {
            return;
        }
        // The speaker goes in angle brackets in dark grey, followed by the original message; false
        // sends it to chat rather than the action bar overlay.
        server.getPlayerList().broadcastSystemMessage(
                Component.literal("<" + speaker + "> ").withStyle(ChatFormatting.DARK_GRAY).append(event.getMessage()),
                false);
    }

    // --- Kills: the frame + who saw what ------------------------------------------------------

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only deaths whose source entity is a server player on a server level count; mob kills
        // and environmental deaths are ignored.
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer)
                || !(killer.level() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity victim = event.getEntity();

        // A framed kill: witnesses are told the framed name, and the killer that the blame falls there.
        String framed = FramingManager.framedName(killer.getUUID(), level.getGameTime());
        // A framed kill returns after this block, so the anonymous path never runs and the
        // killer's real name is never revealed, even when hooded.
        if (framed != null) {
            Component blamed = Component.literal(framed).withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD);
            for (ServerPlayer w : Witnesses.list(level, killer, victim)) {
                w.sendSystemMessage(Component.literal("You recognise the killer: ").withStyle(SAHud.DANGER).append(blamed));
            }
            SAHud.actionBar(killer, Component.literal("The blame falls on " + framed + ".").withStyle(SAHud.GOOD));
            return;
        }

        // Otherwise only an anonymous killer needs the witness check.
        if (!Anonymity.isAnonymous(killer)) {
            // A killer who is neither framed nor anonymous is already known; nothing is sent.
            return;
        }

        // Witnesses privately learn the killer's real name.
        List<ServerPlayer> witnesses = Witnesses.list(level, killer, victim);
        // With no witnesses only the killer hears anything.
        if (witnesses.isEmpty()) {
            SAHud.actionBar(killer, Component.literal("No witnesses. The deed is clean.").withStyle(SAHud.GOOD));
            return;
        }
        Component realName = Component.literal(killer.getGameProfile().getName())
                .withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD);
        for (ServerPlayer w : witnesses) {
            w.sendSystemMessage(Component.literal("You recognise the hooded killer: ").withStyle(SAHud.DANGER)
                    .append(realName));
        }
        // The count picks the wording: one witness gives "1 witness saw your face!", three give "3
        // witnesses saw your face!".
        SAHud.actionBar(killer, Component.literal(witnesses.size() + (witnesses.size() == 1
                ? " witness saw your face!" : " witnesses saw your face!")).withStyle(SAHud.DANGER));
    }

    // --- Poison - apply at the moment of consumption ------------------------------------------

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        ItemStack stack = event.getItem();
        // The POISONED component marks a tainted stack; any item finished with it applies the
        // poison, not just food.
        if (!stack.has(ModComponents.POISONED.get())) {
            return; // not poisoned
        }
        // Applied on the server only, so the poison state is created once.
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        PoisonManager.apply(event.getEntity());
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        // Gate by data presence so the poison machinery costs nothing for anyone not afflicted.
        if (event.getEntity() instanceof LivingEntity living && living.hasData(PoisonManager.ONSET_AT.get())) {
            // Only entities already carrying the onset data reach the poison tick.
            PoisonManager.tick(living);
        }
    }

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        // Healing is cancelled only when the config option is on and the poison is currently
        // biting; otherwise healing proceeds.
        if (Config.POISON_BLOCKS_HEALING.get() && PoisonManager.isBiting(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    // --- The cache can't be broken by anyone without access -----------------------------------

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Every other block breaks normally.
        if (!(event.getState().getBlock() instanceof CacheBlock)) {
            return;
        }
        // If no CacheBlockEntity is found at the position, the break is allowed.
        if (event.getLevel().getBlockEntity(event.getPos()) instanceof CacheBlockEntity be
                && !be.canAccess(event.getPlayer())) {
            event.setCanceled(true);
            if (event.getPlayer() instanceof ServerPlayer sp) {
                // Only server players get the hint; the cancel itself applies to any breaker.
                SAHud.actionBar(sp, Component.literal("It won't budge.").withStyle(SAHud.HINT));
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs once per server tick, after the tick's work, so framing state advances on game
        // time.
        FramingManager.tick(event.getServer());
    }
}
