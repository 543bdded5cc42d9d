// Stand-in for the game's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/**
 * Holds only colour and format flags, without the game's click, hover, font or insertion.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) { this.color = color; this.formats = formats; }

    public Style applyFormat(ChatFormatting f) {
        if (f.isColor()) return new Style(f, formats);
        Set<ChatFormatting> s = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        s.add(f);
        return new Style(color, s);
    }

    public ChatFormatting getColor() { return color; }
    public boolean isBold() { return formats.contains(ChatFormatting.BOLD); }
    public boolean isItalic() { return formats.contains(ChatFormatting.ITALIC); }
}
