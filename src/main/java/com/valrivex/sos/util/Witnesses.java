package com.valrivex.sos.util;

import com.valrivex.sos.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Who saw a deed — shared witness detection within {@link Config#WITNESS_RADIUS}.
 */
public final class Witnesses {
    private Witnesses() {}

    /**
     * Players who count as witnesses to {@code actor} striking down {@code victim}: living bystanders
     * (neither actor nor victim) within the witness radius who recognise the actor inside the
     * {@link Config#WITNESS_MEMORY_SECONDS} window.
     */
    public static List<ServerPlayer> list(ServerLevel level, LivingEntity actor, LivingEntity victim) {
        double radius = Config.WITNESS_RADIUS.get();
        long now = level.getGameTime();
        // Seconds become ticks at 20 per second, e.g. 60 s gives 1200.
        long window = 20L * Config.WITNESS_MEMORY_SECONDS.get();
        // The box is only a coarse prefilter. Its corners lie beyond the radius, so distance is
        // checked again below.
        AABB box = actor.getBoundingBox().inflate(radius);
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : level.getEntitiesOfClass(ServerPlayer.class, box, candidate ->
                candidate != actor && candidate != victim && candidate.isAlive())) {
            if (actor.distanceTo(p) > radius) continue;
            // Only a recent Recognition note counts. Being in range without one is not enough.
            if (!Recognition.recognized(actor.getUUID(), p.getUUID(), now, window)) continue;
            out.add(p);
        }
        return out;
    }

    /** Whether anyone saw the deed. */
    public static boolean any(ServerLevel level, LivingEntity actor, LivingEntity victim) {
        // Builds the full list rather than stopping at the first witness.
        return !list(level, actor, victim).isEmpty();
    }

}
