package com.valrivex.sos.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * The suspicion values the server reports for whoever is currently watching us.
 *
 * <p>Entries expire: a reading that isn't refreshed within {@code FRESH_TICKS} client ticks is dropped,
 * so the HUD never strands a stale percentage.
 */
public final class ClientSuspicion {
    private ClientSuspicion() {}

    private static final Map<UUID, Float> VALUE = new HashMap<>();
    private static final Map<UUID, Integer> EXPIRE = new HashMap<>(); // client tick after which the entry is dropped
    private static int now = 0;
    private static final int FRESH_TICKS = 12;

    public static void report(UUID watcher, float value) {
        // A zero or negative report removes the watcher at once; positive values are capped at 1.
        if (value <= 0f) {
            VALUE.remove(watcher);
            EXPIRE.remove(watcher);
        } else {
            VALUE.put(watcher, Math.min(1f, value));
            // Example: reported at now=100, it expires at 112; it stays readable through tick 112
            // and is dropped on tick 113.
            EXPIRE.put(watcher, now + FRESH_TICKS);
        }
    }

    /** Call each client tick. */
    public static void tick() {
        now++;
        Iterator<Map.Entry<UUID, Integer>> it = EXPIRE.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            // Strictly less than, so an entry survives the tick equal to its expiry.
            if (e.getValue() < now) {
                VALUE.remove(e.getKey());
                it.remove();
            }
        }
    }

    /** Loudest current watcher, or 0 when nobody's watching. */
    public static float max() {
        // With no entries this returns 0, which the HUD treats as unwatched.
        float m = 0f;
        for (float v : VALUE.values()) m = Math.max(m, v);
        return m;
    }
}
