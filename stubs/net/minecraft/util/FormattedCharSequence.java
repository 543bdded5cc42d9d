// Stand-in for the game's net.minecraft.util.FormattedCharSequence.
package net.minecraft.util;

/** The stand-in keeps the characters in order as plain text. */
public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence forward(String text) { return () -> text; }
}
