package com.valrivex.sos.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

/** Shared GUI helpers (client-only). */
public final class Ui {
    private Ui() {}

    /** Renders a bold string. */
    public static void label(GuiGraphics g, Font font, String s, int x, int y, int color) {
        g.drawString(font, Component.literal(s).withStyle(ChatFormatting.BOLD), x, y, color);
    }

    /** Draws text cut off at maxWidth pixels so it never paints past its lane; nothing is drawn if maxWidth is not positive. */
    public static void drawClipped(GuiGraphics g, Font font, Component c, int x, int y, int maxWidth, int color) {
        // A lane with no room, for example one narrower than its padding, draws nothing.
        if (maxWidth <= 0) return;
        if (font.width(c) <= maxWidth) {
            g.drawString(font, c, x, y, color);
            return;
        }
        // Cut without any ellipsis. The result is then put into visual order, the form drawString
        // takes.
        FormattedText clipped = font.substrByWidth(c, maxWidth);
        g.drawString(font, Language.getInstance().getVisualOrder(clipped), x, y, color);
    }
}
