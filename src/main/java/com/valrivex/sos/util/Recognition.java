package com.valrivex.sos.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shared record of "observer has seen actor": one last-seen game time per (actor, observer) pair.
 */
public final class Recognition {
    private Recognition() {}

    // actor → (observer → last seen game time)
    private static final Map<UUID, Map<UUID, Long>> SEEN = new HashMap<>();

    /** Record that {@code observer} saw {@code actor} at {@code gameTime}. */
    public static void note(UUID actor, UUID observer, long gameTime) {
        // Only the latest sighting per pair is kept; a new one overwrites the old time.
        SEEN.computeIfAbsent(actor, k -> new HashMap<>()).put(observer, gameTime);
    }

    /** True if {@code observer} saw {@code actor} within {@code windowTicks} of {@code now}. */
    public static boolean recognized(UUID actor, UUID observer, long now, long windowTicks) {
        Map<UUID, Long> m = SEEN.get(actor);
        if (m == null) return false;
        Long t = m.get(observer);
        // The window is inclusive. If seen at 100 with a 200-tick window, the actor is recognised
        // through 300. Entries are never removed here.
        return t != null && now - t <= windowTicks;
    }
}
