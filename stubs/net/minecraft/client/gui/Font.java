// Stand-in for the game's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;

/** Measures text only: 6 px a character, 7 px a bold one. */
public class Font {

    /**
     * The game sums each glyph's own advance from its font, with bold adding 1 px to each glyph,
     * so real widths vary by character; here every character has one fixed width.
     */
    public int width(String text) { return chars(text) * 6; }

    public int width(FormattedCharSequence text) { return width(text.text()); }

    public int width(FormattedText text) {
        if (!(text instanceof Component c)) return width(text.getString());
        int[] w = {0};
        visit(c, false, null, (part, bold, color) -> { w[0] += chars(part) * (bold ? 7 : 6); return true; });
        return w[0];
    }

    public String plainSubstrByWidth(String text, int maxWidth) { return head(text, maxWidth / 6); }

    /** The leading part of the text that fits maxWidth, each part keeping its colour and boldness. */
    public FormattedText substrByWidth(FormattedText text, int maxWidth) {
        if (!(text instanceof Component c)) return FormattedText.of(plainSubstrByWidth(text.getString(), maxWidth));
        MutableComponent out = Component.empty();
        int[] room = {maxWidth};
        visit(c, false, null, (part, bold, color) -> {
            String head = head(part, room[0] / (bold ? 7 : 6));
            room[0] -= chars(head) * (bold ? 7 : 6);
            MutableComponent piece = Component.literal(head);
            if (color != null) piece.withStyle(color);
            if (bold) piece.withStyle(ChatFormatting.BOLD);
            if (!head.isEmpty()) out.append(piece);
            return head.length() == part.length();
        });
        return out;
    }

    private static int chars(String s) { return s.codePointCount(0, s.length()); }

    private static String head(String text, int n) {
        if (n <= 0) return "";
        return n >= chars(text) ? text : text.substring(0, text.offsetByCodePoints(0, n));
    }

    private interface Part { boolean accept(String part, boolean bold, ChatFormatting color); }

    /** Walks the component's own text, then its siblings, which inherit its style; stops once out returns false. */
    private static boolean visit(Component c, boolean parentBold, ChatFormatting parentColor, Part out) {
        boolean bold = parentBold || c.getStyle().isBold();
        ChatFormatting color = c.getStyle().getColor() != null ? c.getStyle().getColor() : parentColor;
        String all = c.getString();
        int rest = 0;
        for (Component s : c.getSiblings()) rest += s.getString().length();
        if (!out.accept(all.substring(0, all.length() - rest), bold, color)) return false;
        for (Component s : c.getSiblings()) if (!visit(s, bold, color, out)) return false;
        return true;
    }
}
