/*
 * Sends the client one suspicion reading keyed by the watcher's UUID, encoded as that UUID
 * followed by a four-byte float, and on arrival passes both values to ClientSuspicion.report on
 * the client main thread.
 */
package com.valrivex.sos.net;

import com.valrivex.sos.client.ClientSuspicion;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client: one watcher's suspicion value. */
public record SuspicionMsg(UUID watcher, float value) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SuspicionMsg> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("sos", "suspicion"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SuspicionMsg> STREAM_CODEC =
            StreamCodec.ofMember(SuspicionMsg::write, SuspicionMsg::decode);

    /**
     * UUID first, then float; decode must read them back in the same order.
     */
    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeUUID(watcher);
        buf.writeFloat(value);
    }

    public static SuspicionMsg decode(RegistryFriendlyByteBuf buf) {
        return new SuspicionMsg(buf.readUUID(), buf.readFloat());
    }

    @Override public CustomPacketPayload.Type<SuspicionMsg> type() { return TYPE; }

    public static void handleClient(SuspicionMsg msg, IPayloadContext ctx) {
        // Deferred with enqueueWork so client suspicion state is updated on the main thread, not
        // the network thread.
        ctx.enqueueWork(() -> ClientSuspicion.report(msg.watcher, msg.value));
    }
}
