/*
 * Builds and carries the mission board view for one order. of() filters the order's missions by
 * the viewer's rank, copies them into MissionView records and adds the posting right and the
 * decree. write and decode stream the fields in matching order, with the image length capped on
 * read. The client handler then passes the message to SosClient.openBoard.
 */
package com.valrivex.sos.net;

import com.valrivex.sos.client.SosClient;
import com.valrivex.sos.order.OrderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** S->C: the listed-mission board for one order, with the missions visible to the viewer and
 * whether they may post. Also carries the order's decree title and image. */
public record OpenBoardMsg(BlockPos pos, boolean canPost, List<MissionView> missions,
                           String decreeTitle, byte[] decreeImage) implements CustomPacketPayload {

    /**
     * A network copy of one mission; rank holds the mission's visibleToRank, not the viewer's
     * rank.
     */
    public record MissionView(String id, String title, String location, String reward,
                              String details, String poster, int rank) {}

    /** Cap on the decree image bytes carried in a packet. */
    public static final int MAX_DECREE_BYTES = 512 * 1024;

    public static final Type<OpenBoardMsg> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sos", "open_board"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBoardMsg> STREAM_CODEC =
            StreamCodec.ofMember((m, b) -> m.write(b), OpenBoardMsg::decode);

    /**
     * A null decree title or image becomes "" or an empty array, so write never receives null for
     * them.
     */
    public static OpenBoardMsg of(BlockPos pos, OrderManager.Order o, UUID viewer) {
        int rank = o.rankOf(viewer);
        List<MissionView> out = new ArrayList<>();
        for (OrderManager.Mission m : o.visibleMissions(rank)) {
            out.add(new MissionView(m.id, m.title, m.location, m.reward, m.details, m.poster, m.visibleToRank));
        }
        return new OpenBoardMsg(pos, o.canPost(rank), out,
                o.decreeTitle == null ? "" : o.decreeTitle,
                o.decreeImage == null ? new byte[0] : o.decreeImage);
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeBoolean(canPost);
        // The count goes first so decode knows how many mission blocks to read and can presize its
        // list.
        buf.writeVarInt(missions.size());
        for (MissionView m : missions) {
            buf.writeUtf(m.id); buf.writeUtf(m.title); buf.writeUtf(m.location);
            buf.writeUtf(m.reward); buf.writeUtf(m.details); buf.writeUtf(m.poster); buf.writeVarInt(m.rank);
        }
        // The decree title and image follow the mission list, so decode must read them only after
        // all the missions.
        buf.writeUtf(decreeTitle);
        buf.writeByteArray(decreeImage);
    }

    public static OpenBoardMsg decode(RegistryFriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        boolean canPost = buf.readBoolean();
        int n = buf.readVarInt();
        List<MissionView> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(new MissionView(buf.readUtf(), buf.readUtf(), buf.readUtf(),
                    buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readVarInt()));
        }
        String decreeTitle = buf.readUtf();
        // readByteArray rejects an array longer than MAX_DECREE_BYTES, which is 512 × 1024 =
        // 524,288 bytes; write applies no such limit itself.
        byte[] decreeImage = buf.readByteArray(MAX_DECREE_BYTES); // bounded payload
        return new OpenBoardMsg(pos, canPost, list, decreeTitle, decreeImage);
    }

    @Override public Type<OpenBoardMsg> type() { return TYPE; }

    public static void handleClient(OpenBoardMsg msg, IPayloadContext ctx) {
        // The screen is opened on the client's main thread by way of enqueueWork.
        ctx.enqueueWork(() -> SosClient.openBoard(msg));
    }
}
