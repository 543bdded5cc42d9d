package com.valrivex.sos.item;

import com.valrivex.sos.Config;
import com.valrivex.sos.ModComponents;
import com.valrivex.sos.poison.PoisonManager;
import com.valrivex.sos.util.Anonymity;
import com.valrivex.sos.util.SAHud;
import com.valrivex.sos.util.Witnesses;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

/**
 * The concealed blade - an iron sword with two tricks:
 * <ul>
 *   <li><b>Ambush:</b> a hit from behind the target (or, with the gate off, on a target that has not
 *       just been hurt by the attacker) deals bonus damage.</li>
 *   <li><b>Poison:</b> if the blade is poisoned, an ambush by an anonymous attacker with no witnesses
 *       around applies the poison and uses up the dose.</li>
 * </ul>
 */
public class ConcealedBladeItem extends SwordItem {

    /**
     * Iron tier sets the base damage and durability. The extra behaviour lives in hurtEnemy.
     */
    public ConcealedBladeItem(Item.Properties properties) {
        super(Tiers.IRON, properties);
    }

    /** True while a concealed blade sits in either hand. */
    public static boolean isHiddenInHand(Player player) {
        // The off hand counts as well as the main hand.
        return player.getMainHandItem().getItem() instanceof ConcealedBladeItem
                || player.getOffhandItem().getItem() instanceof ConcealedBladeItem;
    }

    /**
     * The kidnapransom:non_lethal enchantment. Any level on the blade means it is meant to capture, and
     * then the poison is not applied (see {@link #hurtEnemy}). Resolved from the live registry at call
     * time; if absent, it is simply not honoured.
     */
    private static final ResourceKey<Enchantment> KIDNAP_NON_LETHAL = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("kidnapransom", "non_lethal"));

    /**
     * Always false on the client. The registry is queried on every call, and a missing enchantment
     * yields false.
     */
    private static boolean meansToCapture(ItemStack stack, LivingEntity attacker) {
        if (!(attacker.level() instanceof ServerLevel level)) {
            return false;
        }
        Optional<Holder.Reference<Enchantment>> ench =
                level.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                        .getHolder(KIDNAP_NON_LETHAL);
        return ench.isPresent() && EnchantmentHelper
                .getItemEnchantmentLevel(ench.get(), stack) > 0;
    }

    /**
     * Whether the target of the strike under way was last hurt by its attacker before the strike landed:
     * hurtEnemy runs after the hit has already made the attacker the target's last attacker.
     */
    private static boolean lastHurtByAttackerBeforeHit;

    /** Called by the game at the start of an attack, before any damage; returns false so the attack goes on. */
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        if (!player.level().isClientSide()) {
            lastHurtByAttackerBeforeHit = entity instanceof LivingEntity target && target.getLastHurtByMob() == player;
        }
        return false;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The vanilla result is returned unchanged, whatever the bonus or poison steps do.
        boolean hit = super.hurtEnemy(stack, target, attacker);
        if (attacker.level().isClientSide()) {
            return hit;
        }
        // Every server-side hit marks the blade revealed. For example, at game time 1000 with
        // BLADE_REVEAL_TICKS 100, it is revealed until 1100.
        stack.set(ModComponents.REVEALED_UNTIL.get(),
                attacker.level().getGameTime() + Config.BLADE_REVEAL_TICKS.get());

        boolean ambush = isAmbush(target, attacker);
        if (ambush) {
            float bonus = Config.AMBUSH_BONUS_DAMAGE.get().floatValue();
            // A bonus of zero or less skips the extra hit and message, but the hit still counts as
            // an ambush for poisoning.
            if (bonus > 0) {
                DamageSource src = attacker instanceof Player p
                        ? attacker.damageSources().playerAttack(p)
                        : attacker.damageSources().mobAttack(attacker);
                target.invulnerableTime = 0;  // the bonus hit ignores the i-frames of the normal hit
                target.hurt(src, bonus);
                if (attacker instanceof ServerPlayer sp) {
                    SAHud.actionBar(sp, Component.literal("Ambush!").withStyle(SAHud.DANGER));
                }
            }
        }

        // All conditions must hold. The witness scan comes last, so it only runs when everything
        // cheaper has passed.
        if (stack.has(ModComponents.POISONED.get())
                && ambush
                && Anonymity.isAnonymous(attacker)
                && !meansToCapture(stack, attacker)
                && attacker.level() instanceof ServerLevel level
                && !Witnesses.any(level, attacker, target)) {
            PoisonManager.apply(target);
            stack.remove(ModComponents.POISONED.get());  // one clean job per dose
            if (attacker instanceof ServerPlayer sp) {
                SAHud.actionBar(sp, Component.literal(
                        "A silent strike. In a few minutes the poison will finish them.").withStyle(SAHud.GOOD));
            }
        }
        return hit;
    }

    /** From behind, or - with the gate off - on anyone who has not just been hurt by the attacker. */
    private static boolean isAmbush(LivingEntity target, LivingEntity attacker) {
        if (!Config.AMBUSH_REQUIRE_BEHIND.get()) {
            // With the gate off, any target not last hurt by this attacker before this strike counts,
            // including one never hurt at all.
            return !lastHurtByAttackerBeforeHit;
        }
        // Behind = roughly the back half; -0.2 keeps side-on swings from counting.
        Vec3 facing = target.getViewVector(1.0F).normalize();
        // If both stand at the same point, normalize gives a zero vector, the dot product is 0,
        // and the hit is not an ambush.
        Vec3 toAttacker = attacker.position().subtract(target.position()).normalize();
        // Dot values: directly behind gives -1, side-on gives 0. Below -0.2 means the attacker is
        // more than about 101.5 degrees from where the target faces.
        return facing.dot(toAttacker) < -0.2;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("A strike from behind an unaware target lands for far more.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        if (stack.has(ModComponents.POISONED.get())) {
            tooltip.add(Component.literal("Laced with poison - one clean, hidden kill.")
                    .withStyle(ChatFormatting.DARK_GREEN, ChatFormatting.ITALIC));
        }
    }
}
