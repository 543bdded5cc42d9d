/*
 * Carries a client's request to post or remove a mission on its order's listed board, and applies
 * it on the server thread. The handler looks up the sender's order and rank, and requires that
 * rank to be allowed to post for either action. It then changes the order's mission list, marks
 * the manager dirty and replies with a fresh OpenBoardMsg so the screen redraws. write and decode
 * must keep the same field order.
 */
package com.valrivex.sos.net;

import com.valrivex.sos.order.OrderManager;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** C->S: listed mission board action (post / remove). */
public record BoardActionMsg(BlockPos pos, String action, String title, String location,
                             String reward, String details, int rank) implements CustomPacketPayload {

    public static final Type<BoardActionMsg> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sos", "board_action"));
    /**
     * The codec delegates to write and decode, so the field order in both must match exactly.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BoardActionMsg> STREAM_CODEC =
            StreamCodec.ofMember((m, b) -> m.write(b), BoardActionMsg::decode);

    /**
     * The wire order is the block position, then the five strings, then the rank as a var-int.
     */
    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos); buf.writeUtf(action); buf.writeUtf(title); buf.writeUtf(location);
        buf.writeUtf(reward); buf.writeUtf(details); buf.writeVarInt(rank);
    }

    public static BoardActionMsg decode(RegistryFriendlyByteBuf buf) {
        return new BoardActionMsg(buf.readBlockPos(), buf.readUtf(), buf.readUtf(), buf.readUtf(),
                buf.readUtf(), buf.readUtf(), buf.readVarInt());
    }

    @Override public Type<BoardActionMsg> type() { return TYPE; }

    public static void handleServer(BoardActionMsg msg, IPayloadContext ctx) {
        // enqueueWork moves the handling onto the main server thread, where order data is read and
        // changed.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            MinecraftServer server = sp.getServer();
            if (server == null) return;
            OrderManager mgr = OrderManager.get(server);
            OrderManager.Order o = mgr.orderOf(sp.getUUID());
            // A sender with no order, or whose rank may not post, is dropped silently with no
            // refresh; this gate covers removal as well as posting.
            if (o == null || !o.canPost(o.rankOf(sp.getUUID()))) return;

            // A post with a blank title is ignored but still gets the refresh below. Each new
            // mission gets a random UUID string as its id and the sender's name as poster, and a
            // negative rank is clamped to 0.
            if ("POST".equals(msg.action) && !msg.title.isBlank()) {
                o.missions.add(new OrderManager.Mission(UUID.randomUUID().toString(),
                        trim(msg.title), trim(msg.location), trim(msg.reward), trim(msg.details),
                        sp.getGameProfile().getName(), Math.max(0, msg.rank)));
                mgr.markDirty();
            } else if ("REMOVE".equals(msg.action)) {
                // For REMOVE the title field carries the mission id. Removing through the iterator
                // avoids a ConcurrentModificationException, and the loop stops at the first match,
                // so an unknown id changes nothing.
                for (Iterator<OrderManager.Mission> it = o.missions.iterator(); it.hasNext(); ) {
                    if (it.next().id.equals(msg.title)) { it.remove(); mgr.markDirty(); break; }
                }
            }
            // Sent after every action that passed the gate, unknown action strings included, so
            // the client always redraws from the current list.
            Network.toClient(sp, OpenBoardMsg.of(msg.pos, o, sp.getUUID()));   // refresh
        });
    }

    /**
     * Null becomes the empty string, so stored mission fields are not null.
     */
    private static String trim(String s) { return s == null ? "" : s.trim(); }
}
