package com.valrivex.sos.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * Shared HUD vocabulary — the mod's colours and the helpers that draw with them.
 */
public final class SAHud {
    private SAHud() {}

    // ── The colours. ──

    /** Positive / gain / "ready / safe / you may". */
    public static final ChatFormatting GOOD = ChatFormatting.GREEN;
    /** Effort / caution / "being built / paid". */
    public static final ChatFormatting EFFORT = ChatFormatting.YELLOW;
    /** Warning / cost / "danger from that". */
    public static final ChatFormatting DANGER = ChatFormatting.RED;
    /** The neutral label on a key→value line. */
    public static final ChatFormatting LABEL = ChatFormatting.GOLD;
    /** Dim secondary detail. */
    public static final ChatFormatting HINT = ChatFormatting.GRAY;
    /** A key or bind. */
    public static final ChatFormatting KEY = ChatFormatting.AQUA;
    /** A proper name, such as a framed player's borrowed name. */
    public static final ChatFormatting NAME = ChatFormatting.AQUA;
    /** A running time-remaining figure. */
    public static final ChatFormatting TIME = ChatFormatting.GOLD;

    // ── The helpers. ──

    /** Send text to the player's action bar, copying the caller's styling and forcing {@code BOLD} on. */
    public static void actionBar(ServerPlayer p, Component text) {
        // The text is copied first because withStyle changes a mutable component in place, which
        // would bold the caller's own component.
        p.connection.send(new ClientboundSetActionBarTextPacket(text.copy().withStyle(ChatFormatting.BOLD)));
    }

    /**
     * A 10-cell progress strip: {@code ▰} for each tenth filled, {@code ▱} for the rest.
     */
    public static String bar(int pct) {
        // Rounds to the nearest tenth and clamps to 0–10. For example, 44 fills 4 cells and 45
        // fills 5. Negative values give 0, and values over 100 give 10.
        int filled = Math.max(0, Math.min(10, Math.round(pct / 10f)));
        StringBuilder sb = new StringBuilder(10);
        for (int i = 0; i < 10; i++) sb.append(i < filled ? '▰' : '▱');
        return sb.toString();
    }
}
