// Stand-in for the game's net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/**
 * Lacks the game's codec and handle.
 */
public record ClientboundSetActionBarTextPacket(Component text) implements Packet<ClientGamePacketListener> {
    public Component getText() { return text; }
}
