/*
 * Tells a client which frame name belongs to a player: the server writes the player's UUID and the
 * name, and the client handler stores that pair in ClientFrames.
 */
package com.valrivex.sos.net;

import com.valrivex.sos.client.ClientFrames;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** S->C: sync a player's frame name to the client. */
public record FrameSyncMsg(UUID player, String name) implements CustomPacketPayload {

    public static final Type<FrameSyncMsg> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sos", "frame_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FrameSyncMsg> STREAM_CODEC =
            StreamCodec.ofMember((m, b) -> m.write(b), FrameSyncMsg::decode);

    /**
     * The UUID goes first and the name second; decode reads them in the same order.
     */
    public void write(RegistryFriendlyByteBuf buf) { buf.writeUUID(player); buf.writeUtf(name); }

    public static FrameSyncMsg decode(RegistryFriendlyByteBuf buf) {
        return new FrameSyncMsg(buf.readUUID(), buf.readUtf());
    }

    @Override public Type<FrameSyncMsg> type() { return TYPE; }

    public static void handleClient(FrameSyncMsg msg, IPayloadContext ctx) {
        // enqueueWork defers the store to the client's main thread instead of the network thread.
        ctx.enqueueWork(() -> ClientFrames.set(msg.player, msg.name));
    }
}
