// Stand-in for the game's net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** Draws nothing; keeps a log of what it was asked to draw, which is the screen a test reads. */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Outline(int x, int y, int width, int height, int color) {}
    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                       int uWidth, int vHeight, int textureWidth, int textureHeight) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Outline> outlines = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    private final int width, height;

    /**
     * The game takes guiWidth and guiHeight from the window's scaled size, but here they stay
     * fixed at the values given to this constructor.
     */
    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }

    /** Each drawString returns the x just past the text and its 1 px drop shadow, as the game does. */
    public int drawString(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
        return x + font.width(text) + 1;
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color));
        return x + font.width(text) + 1;
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        texts.add(new Text(text.text(), x, y, color));
        return x + font.width(text) + 1;
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    public void renderOutline(int x, int y, int width, int height, int color) {
        outlines.add(new Outline(x, y, width, height, color));
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float uOffset, float vOffset,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height, uOffset, vOffset, uWidth, vHeight, textureWidth, textureHeight));
    }
}
