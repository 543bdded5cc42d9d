// Stand-in for the game's net.minecraft.client.gui.components.EditBox.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A text field whose cursor always sits at the end of its value. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean isEditable = true;
    private Predicate<String> filter = Objects::nonNull;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** A value the filter rejects is ignored; one that passes is cut to the max length. */
    public void setValue(String text) {
        if (filter.test(text)) value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String getValue() { return value; }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) value = value.substring(0, length);
    }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setEditable(boolean enabled) { isEditable = enabled; }
    public boolean isEditable() { return isEditable; }

    /** Adds text at the cursor, cut to the room left; the edit is kept only if the filter accepts the result. */
    public void insertText(String text) {
        int room = maxLength - value.length();
        if (room <= 0) return;
        String s = text.length() > room ? text.substring(0, room) : text;
        if (filter.test(value + s)) value = value + s;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // The game takes printable characters other than the section sign.
        if (codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') return false;
        if (isEditable) insertText(Character.toString(codePoint));
        return true;
    }

    /** Draws the end of the value that fits the box (grey when not editable), or the hint when the value is empty. */
    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int tx = getX() + 4, ty = getY() + (height - 8) / 2, color = isEditable ? 0xE0E0E0 : 0x707070;
        if (value.isEmpty()) {
            if (hint != null) g.drawString(font, hint, tx, ty, color);
            return;
        }
        int from = value.length();
        while (from > 0 && font.width(value.substring(from - 1)) <= width - 8) from--;
        g.drawString(font, value.substring(from), tx, ty, color);
    }
}
