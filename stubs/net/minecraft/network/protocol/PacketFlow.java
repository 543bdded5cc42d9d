// Stand-in for the game's net.minecraft.network.protocol.PacketFlow.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND, CLIENTBOUND }
