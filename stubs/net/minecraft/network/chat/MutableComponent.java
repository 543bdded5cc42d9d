// Stand-in for the game's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent append(String sibling) { return append(Component.literal(sibling)); }

    /** The own text of this part, without siblings; a translatable part is formatted through the language. */
    public String contents() {
        if (key == null) return text;
        Object[] a = new Object[args.length];
        for (int i = 0; i < args.length; i++) a[i] = args[i] instanceof Component c ? c.getString() : args[i];
        String pattern = Language.getInstance().getOrDefault(key);
        // Uses Java's String.format, so patterns like %d or %.2f work here, while the game's
        // translations accept only %s, %1$s style and %%.
        try { return String.format(pattern, a); } catch (RuntimeException e) { return pattern; }
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(contents());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    @Override public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    @Override public String toString() { return getString(); }
}
