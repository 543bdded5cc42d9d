package com.valrivex.sos.util;

import com.valrivex.sos.net.FrameSyncMsg;
import com.valrivex.sos.net.Network;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Borrowed-name state per player: a name and the game time it expires. Expired entries are swept
 * on the server tick, which also tells all clients and shows a countdown to the wearer.
 */
public final class FramingManager {
    private FramingManager() {}

    /** Borrowed name keyed by wearer UUID. */
    private static final Map<UUID, String> NAME = new HashMap<>();
    /** The game time the borrow ends. */
    private static final Map<UUID, Long> UNTIL = new HashMap<>();

    /** Open a (fresh or replacing) borrow. A re-activation replaces the name and expiry. */
    public static void activate(UUID player, String scapegoat, long untilGameTime) {
        // NAME and UNTIL stay keyed alike. Both are set here and both are removed together in
        // tick.
        NAME.put(player, scapegoat);
        UNTIL.put(player, untilGameTime);
    }

    /** The borrowed name in force for {@code player} right now, or null if unframed / expired. */
    public static String framedName(UUID player, long now) {
        Long until = UNTIL.get(player);
        // The expiry tick itself already counts as lapsed, matching the now >= until sweep in
        // tick.
        return (until != null && now < until) ? NAME.get(player) : null;
    }

    /** Whole seconds until the borrow ends (0 if not framed). */
    public static int secondsLeft(UUID player, long now) {
        Long until = UNTIL.get(player);
        // Integer division truncates, e.g. 39 ticks left shows 1 s, and under 20 ticks shows 0.
        return (until != null && now < until) ? (int) ((until - now) / 20) : 0;
    }

    /** Sweep lapsed borrows, and show online wearers a once-per-second countdown. */
    public static void tick(MinecraftServer server) {
        if (UNTIL.isEmpty()) return;
        // Expiry is measured on the overworld clock, so untilGameTime and the callers' now should
        // come from it too.
        long now = server.overworld().getGameTime();
        // Removal goes through the iterator; removing from UNTIL directly while looping would
        // throw ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Long>> it = UNTIL.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            UUID id = e.getKey();
            // Offline wearers still expire on schedule; they just get no messages.
            ServerPlayer sp = server.getPlayerList().getPlayer(id);
            if (now >= e.getValue()) {
                it.remove();
                NAME.remove(id);
                // An empty name clears the borrow on every client.
                Network.toAllClients(new FrameSyncMsg(id, ""));
                if (sp != null) {
                    sp.refreshDisplayName();
                    SAHud.actionBar(sp, Component.literal("The borrowed name fades.").withStyle(SAHud.HINT));
                }
            } else if (sp != null && now % 20 == 0) {
                // Same truncation as secondsLeft, so the shown figure matches it.
                int secs = (int) ((e.getValue() - now) / 20);
                var line = Component.literal("Wearing the name of ").withStyle(SAHud.HINT)
                        .append(Component.literal(NAME.get(id)).withStyle(SAHud.NAME))
                        .append(Component.literal("   (").withStyle(SAHud.HINT))
                        .append(Component.literal(secs + "s").withStyle(SAHud.TIME))
                        .append(Component.literal(")").withStyle(SAHud.HINT));
                SAHud.actionBar(sp, line);
            }
        }
    }
}
