// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: one client, looped back in this JVM.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** To the player's client when one is attached; otherwise the payload is kept on the player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (CustomPacketPayload p : list(payload, payloads)) {
            // Unlike NeoForge, which writes the payload to the player's network connection, this
            // stub encodes and decodes it in memory on the calling thread, so codec failures
            // surface here as exceptions.
            CustomPacketPayload received = transfer(p, PacketFlow.CLIENTBOUND, player.getServer().registryAccess());
            if (player.client != null && player.client.player != null) handle(received, player.client.player);
            else player.payloads.add(received);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer p : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers()) sendToPlayer(p, payload, payloads);
    }

    /** From the client to the server player it is attached to. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer player = Minecraft.getInstance().getConnectedPlayer();
        if (player == null) throw new IllegalStateException("The client is not connected to a server");
        for (CustomPacketPayload p : list(payload, payloads)) {
            handle(transfer(p, PacketFlow.SERVERBOUND, player.getServer().registryAccess()), player);
        }
    }

    private static CustomPacketPayload[] list(CustomPacketPayload first, CustomPacketPayload[] rest) {
        CustomPacketPayload[] all = new CustomPacketPayload[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    /** Encodes the payload through its registered codec and decodes it on the other side. */
    @SuppressWarnings("unchecked")
    private static CustomPacketPayload transfer(CustomPacketPayload payload, PacketFlow flow, RegistryAccess registries) {
        NetworkRegistry.Channel channel = NetworkRegistry.CHANNELS.get(payload.type().id());
        if (channel == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        if (channel.flow() != flow) throw new IllegalStateException("Payload " + payload.type().id() + " may not travel " + flow);
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) channel.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registries);
        codec.encode(buf, payload);
        CustomPacketPayload out = codec.decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void handle(CustomPacketPayload payload, Player receiver) {
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) NetworkRegistry.CHANNELS.get(payload.type().id()).handler();
        // The handler runs at once on the calling thread, and its context supplies only the
        // receiving player; NeoForge's context also carries the connection and flow.
        handler.handle(payload, () -> receiver);
    }
}
