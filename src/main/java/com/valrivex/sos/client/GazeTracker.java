package com.valrivex.sos.client;

import com.valrivex.sos.Config;
import com.valrivex.sos.item.ConcealedBladeItem;
import com.valrivex.sos.item.VisageItem;
import com.valrivex.sos.net.GazeReportMsg;
import com.valrivex.sos.net.Network;
import com.valrivex.sos.net.RecognizeMsg;
import com.valrivex.sos.util.Anonymity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Tracks, per nearby disguised player, how far the local player's gaze has revealed them. */
public final class GazeTracker {
    private GazeTracker() {}

    /**
     * Raw reveal per disguised player, from 0 to 1. An entry is dropped when that player stops
     * being disguised, and the whole map is cleared when there is no local player or level.
     */
    private static final Map<UUID, Float> REVEAL = new HashMap<>();
    /**
     * Players already reported to the server by RecognizeMsg since their reveal last reached full.
     */
    private static final Set<UUID> NOTIFIED = new HashSet<>();
    private static UUID lastReport = null;
    /**
     * -1 means nothing is reported yet. Any reveal in 0..1 differs from it by more than 0.02.
     */
    private static float lastReportValue = -1f;

    public static float reveal(Player p) { return REVEAL.getOrDefault(p.getUUID(), 0f); }

    /**
     * Reveal remapped so it reads 0 until the raw reveal passes GAZE_REVEAL_THRESHOLD, then rises
     * linearly to 1. With a threshold of 1 or more it is 0 until the raw reveal is full.
     */
    public static float effectiveReveal(Player p) {
        float raw = reveal(p);
        float t = Config.GAZE_REVEAL_THRESHOLD.get().floatValue();
        // Avoids a zero or negative divisor below, so this becomes a plain on/off step.
        if (t >= 1f) return raw >= 1f ? 1f : 0f;
        if (raw <= t) return 0f;
        // Example: threshold 0.5 and raw 0.75 give (0.75 - 0.5) / 0.5 = 0.5.
        return (raw - t) / (1f - t);
    }

    /** Any disguise: an identity disguise or a blade hidden in hand. */
    private static boolean isDisguised(Player p) {
        return isIdentityDisguised(p) || ConcealedBladeItem.isHiddenInHand(p);
    }

    /** Identity-disguise conditions only; a hidden blade alone doesn't count. */
    private static boolean isIdentityDisguised(Player p) {
        return Anonymity.isAnonymous(p) || VisageItem.disguiseActive(p);
    }

    public static void clientTick() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer me = mc.player;
        // Only REVEAL is cleared here. NOTIFIED and the last report survive.
        if (me == null || mc.level == null) { REVEAL.clear(); return; }

        // Example: 40 reveal ticks give 0.025 per tick, so full reveal takes 40 ticks of unbroken
        // gaze.
        int ticks = Config.gazeRevealTicks();
        double range = Config.GAZE_RANGE.get();
        double margin = Config.GAZE_BODY_MARGIN.get();
        Vec3 eye = me.getEyePosition(1f);
        // Normalized so the ray ends exactly range blocks from the eye.
        Vec3 look = me.getViewVector(1f).normalize();
        Vec3 end = eye.add(look.scale(range));

        UUID gazed = null; double best = Double.MAX_VALUE;
        for (Player p : mc.level.players()) {
            if (p == me || !isDisguised(p)) continue;
            double d = me.distanceTo(p);
            if (d > range) continue;
            AABB box = p.getBoundingBox().inflate(margin);
            // Keeps the nearest disguised player whose inflated box the view ray crosses and who
            // is in line of sight. On an equal distance the first one found stays, because the
            // comparison is strict.
            if (box.clip(eye, end).isPresent() && d < best && me.hasLineOfSight(p)) { best = d; gazed = p.getUUID(); }
        }

        // Reveal builds only for the disguised player being gazed at; every other disguised player resets
        // to 0, and players no longer disguised are forgotten. A full reveal of an identity disguise
        // notifies the server once until it drops again.
        for (Player p : mc.level.players()) {
            if (p == me) continue;
            UUID id = p.getUUID();
            if (!isDisguised(p)) { REVEAL.remove(id); NOTIFIED.remove(id); continue; }
            float cur = REVEAL.getOrDefault(id, 0f);
            // Looking away drops the reveal straight to 0, with no gradual decay.
            cur = id.equals(gazed) ? Math.min(1f, (Math.round(cur * ticks) + 1) / (float) ticks) : 0f;
            REVEAL.put(id, cur);
            if (cur >= 1f && isIdentityDisguised(p)) {
                // add() returns false if the id is already present, so each full reveal sends a
                // single message.
                if (NOTIFIED.add(id)) Network.toServer(new RecognizeMsg(id));
            } else {
                NOTIFIED.remove(id);
            }
        }

        // Report the gaze target and its raw reveal to the server when the target changes, the value
        // moves by at least 0.02, or, every tick, while the reveal is full (so the watched player's HUD
        // holds 100% and the server keeps the recognition fresh); a previous target, or ended gaze, is
        // reported as 0.
        float gazedReveal = (gazed != null) ? REVEAL.getOrDefault(gazed, 0f) : 0f;
        if (gazed != null && gazedReveal > 0f) {
            if (!gazed.equals(lastReport) || Math.abs(gazedReveal - lastReportValue) >= 0.02f || gazedReveal >= 1f) {
                Network.toServer(new GazeReportMsg(gazed, gazedReveal));
                lastReportValue = gazedReveal;
            }
            // When the target switches, the old target is zeroed after the new one is reported.
            if (lastReport != null && !lastReport.equals(gazed)) Network.toServer(new GazeReportMsg(lastReport, 0f));
            lastReport = gazed;
        } else if (lastReport != null) {
            Network.toServer(new GazeReportMsg(lastReport, 0f));
            // Resetting both fields makes the next gaze target always get reported.
            lastReport = null; lastReportValue = -1f;
        }
    }
}
