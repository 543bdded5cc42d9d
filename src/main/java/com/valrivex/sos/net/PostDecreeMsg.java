/*
 * Carries a title and raw image bytes from client to server and, if the sender may post for their
 * order, stores them as that order's decree. The handler checks the sender type, order membership
 * and posting rank, then sets the fields, marks the saved data dirty and sends the poster a
 * rebuilt board view for the same block position.
 */
package com.valrivex.sos.net;

import com.valrivex.sos.order.OrderManager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: set the order's decree (title + image). */
public record PostDecreeMsg(BlockPos pos, String title, byte[] image)
        implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<PostDecreeMsg> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("sos", "post_decree"));

    public static final StreamCodec<RegistryFriendlyByteBuf, PostDecreeMsg> STREAM_CODEC =
            StreamCodec.ofMember(PostDecreeMsg::write, PostDecreeMsg::decode);

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeUtf(title);
        buf.writeByteArray(image);
    }

    public static PostDecreeMsg decode(RegistryFriendlyByteBuf buf) {
        // The read is capped at OpenBoardMsg.MAX_DECREE_BYTES, so a longer array fails decoding
        // before the handler runs.
        return new PostDecreeMsg(buf.readBlockPos(), buf.readUtf(), buf.readByteArray(OpenBoardMsg.MAX_DECREE_BYTES));
    }

    @Override public CustomPacketPayload.Type<PostDecreeMsg> type() { return TYPE; }

    public static void handleServer(PostDecreeMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            MinecraftServer server = sp.getServer();
            if (server == null) return;
            OrderManager mgr = OrderManager.get(server);
            OrderManager.Order o = mgr.orderOf(sp.getUUID());
            // orderOf returns null for players in no order; posting needs rankOf(sender) <=
            // missionPostRank.
            if (o == null || !o.canPost(o.rankOf(sp.getUUID()))) return;  // Masters-only by default
            if (msg.image.length > OpenBoardMsg.MAX_DECREE_BYTES) return;
            // A null title becomes the empty string; otherwise surrounding whitespace is trimmed.
            o.decreeTitle = msg.title == null ? "" : msg.title.trim();
            o.decreeImage = msg.image;
            // Needed because the fields were set on the Order directly, bypassing OrderManager's
            // own setDirty calls; without it the new decree may not be written to disk.
            mgr.markDirty();
            // Refresh the poster's board view.
            Network.toClient(sp, OpenBoardMsg.of(msg.pos, o, sp.getUUID()));
        });
    }
}
