/*
 * Registers the mod's custom payloads on one registrar and offers send helpers built on
 * PacketDistributor. Each play-to-client registration pairs a type and codec with a client
 * handler, and each play-to-server registration pairs them with a server handler. A payload is
 * only accepted in the direction it is registered for.
 */
package com.valrivex.sos.net;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Channel registration and send helpers. */
public final class Network {

    private Network() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // NeoForge compares this version string between client and server when it sets up the
        // channel.
        PayloadRegistrar r = event.registrar("1");
        r.playToClient(OpenOathstoneMsg.TYPE, OpenOathstoneMsg.STREAM_CODEC,
                (m, c) -> OpenOathstoneMsg.handleClient(m, c));
        r.playToServer(OathstoneActionMsg.TYPE, OathstoneActionMsg.STREAM_CODEC,
                (m, c) -> OathstoneActionMsg.handleServer(m, c));
        // Listed mission board.
        r.playToClient(OpenBoardMsg.TYPE, OpenBoardMsg.STREAM_CODEC,
                (m, c) -> OpenBoardMsg.handleClient(m, c));
        // The Oathstone and the board each use a pair: an S->C message opens the screen with
        // current state, and a C->S message carries a user action whose server handler answers
        // with a fresh open message.
        r.playToServer(BoardActionMsg.TYPE, BoardActionMsg.STREAM_CODEC,
                (m, c) -> BoardActionMsg.handleServer(m, c));
        // Decree posting, C->S only.
        r.playToServer(PostDecreeMsg.TYPE, PostDecreeMsg.STREAM_CODEC,
                (m, c) -> PostDecreeMsg.handleServer(m, c));
        r.playToServer(RecognizeMsg.TYPE, RecognizeMsg.STREAM_CODEC,
                (m, c) -> RecognizeMsg.handleServer(m, c));
        r.playToClient(FrameSyncMsg.TYPE, FrameSyncMsg.STREAM_CODEC,
                (m, c) -> FrameSyncMsg.handleClient(m, c));
        // C->S gaze report, S->C suspicion the target can see.
        r.playToServer(GazeReportMsg.TYPE, GazeReportMsg.STREAM_CODEC,
                (m, c) -> GazeReportMsg.handleServer(m, c));
        r.playToClient(SuspicionMsg.TYPE, SuspicionMsg.STREAM_CODEC,
                (m, c) -> SuspicionMsg.handleClient(m, c));
    }

    /** Send to one player's client. */
    public static void toClient(ServerPlayer player, CustomPacketPayload msg) {
        PacketDistributor.sendToPlayer(player, msg);
    }

    /** Send to every connected client. */
    public static void toAllClients(CustomPacketPayload msg) {
        PacketDistributor.sendToAllPlayers(msg);
    }

    /**
     * Called on the client; the payload goes to the server that the client is connected to.
     */
    public static void toServer(CustomPacketPayload msg) {
        PacketDistributor.sendToServer(msg);
    }
}
