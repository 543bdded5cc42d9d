package com.valrivex.sos.poison;

import com.mojang.serialization.Codec;
import com.valrivex.sos.Config;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Poison affliction: a poisoned body waits out an onset delay, then takes a fixed dose of damage
 * every interval. A cure clears the affliction. The onset time is stored as a serialized entity
 * attachment.
 */
public final class PoisonManager {
    private PoisonManager() {}

    /**
     * The damage type is resolved by key at hit time, so registry data must define it or
     * poisonSource throws.
     */
    public static final ResourceKey<DamageType> POISON = ResourceKey.create(
            Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("sos", "poison"));

    /** The revealed variant, used instead of {@link #POISON} when {@link Config#POISON_DEATH_REVEALED} is set. */
    public static final ResourceKey<DamageType> POISON_REVEALED = ResourceKey.create(
            Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("sos", "poison_revealed"));

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "sos");

    /** Bite onset as an absolute game time; {@code -1} = not poisoned. */
    public static final Supplier<AttachmentType<Long>> ONSET_AT = ATTACHMENTS.register("poison_onset",
            () -> AttachmentType.builder(() -> -1L).serialize(Codec.LONG).build());

    /** Build the poison damage source from the level's damage type registry. */
    private static DamageSource poisonSource(LivingEntity e) {
        // Read on every dose, so toggling the setting changes the next hit, not only new
        // poisonings.
        var key = Config.POISON_DEATH_REVEALED.get() ? POISON_REVEALED : POISON;
        return new DamageSource(e.level().registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key));
    }

    /**
     * Mark {@code target} poisoned: the bite begins after {@link Config#POISON_ONSET_SECONDS}.
     * An already poisoned target is left unchanged.
     */
    public static void apply(LivingEntity target) {
        if (target.level().isClientSide()) return;
        // Re-applying never pushes the onset later, so repeated bites cannot delay the damage.
        if (isPoisoned(target)) return; // one dose at a time
        // Seconds become ticks at 20 per second, widened to long first. For example, a 30 s onset
        // applied at game time 1000 stores 1600.
        long onset = target.level().getGameTime() + (long) Config.POISON_ONSET_SECONDS.get() * 20L;
        target.setData(ONSET_AT.get(), onset);
    }

    /** True while the body carries the poison. */
    public static boolean isPoisoned(LivingEntity e) {
        // An absent attachment and a negative value both mean not poisoned.
        return e.hasData(ONSET_AT.get()) && e.getData(ONSET_AT.get()) >= 0L;
    }

    /** True once the onset time has been reached. */
    public static boolean isBiting(LivingEntity e) {
        return isPoisoned(e) && e.level().getGameTime() >= e.getData(ONSET_AT.get());
    }

    /** Cure a poisoned target by clearing the marker. Returns whether there was anything to cure. */
    public static boolean cure(LivingEntity e) {
        if (!isPoisoned(e)) return false;
        // Removing the attachment is enough, since isPoisoned treats its absence as not poisoned.
        e.removeData(ONSET_AT.get());
        return true;
    }

    /**
     * Once the bite has begun, deal {@link Config#POISON_DAMAGE_PER_DOSE} every
     * {@link Config#POISON_INTERVAL_TICKS}, counted from the onset.
     */
    public static void tick(LivingEntity e) {
        if (e.level().isClientSide() || !e.isAlive()) return;
        if (!isBiting(e)) return; // poisoned, but the onset has not been reached yet

        // This is never negative here, because isBiting has already required that the onset be
        // reached.
        long since = e.level().getGameTime() - e.getData(ONSET_AT.get());
        // The first dose lands on the onset tick itself (since 0), then every interval. With an
        // interval of 40 that is 0, 40, 80. This must run every game tick, or a dose whose exact
        // tick is skipped is lost. A zero interval throws.
        if (since % Config.POISON_INTERVAL_TICKS.get() != 0) return;

        // Clear the invulnerability window so the bite lands even right after another hit;
        // otherwise `hurt` does nothing while the entity is invulnerable.
        e.invulnerableTime = 0;
        e.hurt(poisonSource(e), Config.POISON_DAMAGE_PER_DOSE.get().floatValue());
    }
}
