package com.valrivex.sos.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Client-side display-name overrides, keyed by entity UUID; consulted by {@link ClientEvents} when a
 * nametag renders.
 */
public final class ClientFrames {
    private ClientFrames() {}

    private static final Map<UUID, String> FRAMES = new HashMap<>();

    public static void set(UUID player, String name) {
        // A null or empty name clears the override, so get() returns null again.
        if (name == null || name.isEmpty()) FRAMES.remove(player);
        else FRAMES.put(player, name);
    }

    /** The overridden display name for this entity, or null if it carries no frame. */
    public static String get(UUID player) {
        return FRAMES.get(player);
    }
}
