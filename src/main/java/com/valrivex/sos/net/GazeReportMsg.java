package com.valrivex.sos.net;

import com.valrivex.sos.item.VisageItem;
import com.valrivex.sos.util.Anonymity;
import com.valrivex.sos.util.Recognition;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** C->S: the sender is looking at {@code target}; report how revealed they are.
 * Server relays a {@link SuspicionMsg} to the target. */
public record GazeReportMsg(UUID target, float reveal) implements CustomPacketPayload {

    public static final Type<GazeReportMsg> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sos", "gaze_report"));
    public static final StreamCodec<RegistryFriendlyByteBuf, GazeReportMsg> STREAM_CODEC =
            StreamCodec.ofMember((m, b) -> m.write(b), GazeReportMsg::decode);

    /**
     * Writes UUID then float. decode mirrors this order.
     */
    public void write(RegistryFriendlyByteBuf buf) { buf.writeUUID(target); buf.writeFloat(reveal); }

    public static GazeReportMsg decode(RegistryFriendlyByteBuf buf) {
        return new GazeReportMsg(buf.readUUID(), buf.readFloat());
    }

    @Override public Type<GazeReportMsg> type() { return TYPE; }

    /**
     * The watcher is always the sending player, never a field of the message. The reveal float is
     * forwarded unchanged.
     */
    public static void handleServer(GazeReportMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer watcher)) return;
            MinecraftServer server = watcher.getServer();
            if (server == null) return;
            ServerPlayer target = server.getPlayerList().getPlayer(msg.target);
            // If the target is not online on this server, the report is dropped without reply.
            if (target == null) return;
            // Tell the target who is watching them, and how much they are revealed.
            Network.toClient(target, new SuspicionMsg(watcher.getUUID(), msg.reveal));
            // A held full reveal of an identity disguise keeps the watcher's recognition fresh, so the
            // witness memory window counts from the end of the stare, not from the RecognizeMsg at its start.
            if (msg.reveal >= 1f && (Anonymity.isAnonymous(target) || VisageItem.disguiseActive(target))) {
                Recognition.note(target.getUUID(), watcher.getUUID(), watcher.level().getGameTime());
            }
        });
    }
}
