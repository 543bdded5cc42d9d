// Stand-in for the game's net.minecraft.server.network.ServerGamePacketListenerImpl: keeps the packets sent to its player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) { sent.add(packet); }

    /** A chat line from the player: ServerChatEvent, then broadcast unless cancelled. */
    public void handleChat(String message) {
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, message, Component.literal(message)));
        if (!event.isCanceled()) player.getServer().getPlayerList().broadcastChatMessage(player, event.getMessage());
    }
}
