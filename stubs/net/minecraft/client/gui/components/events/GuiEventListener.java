// Stand-in for the game's net.minecraft.client.gui.components.events.GuiEventListener.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** A typed character; returns whether it was taken. */
    default boolean charTyped(char codePoint, int modifiers) { return false; }
}
