/*
 * Builds, encodes and delivers the server's snapshot of an order as one viewer sees it. The server
 * calls of, which ranks the viewer, flattens the lower-ranked members and the rank titles into two
 * delimited strings and adds the rank thresholds. write and decode carry the nine fields in a
 * fixed order, and handleClient hands the decoded record to SosClient.openOathstone on the client
 * main thread.
 */
package com.valrivex.sos.net;

import com.mojang.authlib.GameProfile;
import com.valrivex.sos.client.SosClient;
import com.valrivex.sos.order.OrderManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server → client: open the Oathstone view as seen by the viewing member. */
public record OpenOathstoneMsg(
        BlockPos pos, String orderName, int viewerRank, boolean isLeader,
        boolean canManageMembers, int postRank, int manageRank,
        String members, String ranks) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<OpenOathstoneMsg> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("sos", "open_oathstone"));

    public static final StreamCodec<RegistryFriendlyByteBuf, OpenOathstoneMsg> STREAM_CODEC =
            StreamCodec.ofMember(OpenOathstoneMsg::write, OpenOathstoneMsg::decode);

    /** Build the view payload from an Order as seen by {@code viewer}. */
    public static OpenOathstoneMsg of(MinecraftServer server, BlockPos pos, OrderManager.Order o, UUID viewer) {
        // rankOf gives the founder 1 and any player without a stored rank 99, so a non-member
        // viewer is shown only members whose rank number is above 99.
        int rank = o.rankOf(viewer);
        StringBuilder mem = new StringBuilder();
        // Only members with a strictly larger rank number than the viewer are listed, so the
        // viewer never sees themself or anyone above them; a founder viewing a rank-2 and a rank-3
        // member gets "NameA|2;NameB|3", in set iteration order.
        for (UUID id : o.visibleMembers(rank)) {
            if (!mem.isEmpty()) mem.append(';');
            mem.append(resolveName(server, id)).append('|').append(o.rankOf(id));
        }
        StringBuilder rn = new StringBuilder();
        // Yields entries such as "1=Master;2=Adept;3=Initiate" for a new order, in map iteration
        // order.
        o.rankNames.forEach((r, n) -> {
            if (!rn.isEmpty()) rn.append(';');
            rn.append(r).append('=').append(n);
        });
        // isLeader is true for any member holding rank 1, not only the founder.
        return new OpenOathstoneMsg(pos, o.name, rank, rank == 1, o.canManageMembers(rank),
                o.missionPostRank, o.manageRank, mem.toString(), rn.toString());
    }

    /** Online name, else the offline profile cache, else a short id. */
    public static String resolveName(MinecraftServer server, UUID id) {
        ServerPlayer online = server.getPlayerList().getPlayer(id);
        if (online != null) return online.getGameProfile().getName();
        // When neither an online player nor a cached profile supplies the name, the first eight
        // characters of the UUID string are used, e.g. "123e4567" for 123e4567-e89b-….
        if (server.getProfileCache() != null) {
            return server.getProfileCache().get(id)
                    .map(GameProfile::getName)
                    .orElse(id.toString().substring(0, 8));
        }
        return id.toString().substring(0, 8);
    }

    /**
     * The write order must match decode field for field; reordering either side corrupts every
     * field after the change.
     */
    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeUtf(orderName);
        buf.writeVarInt(viewerRank);
        buf.writeBoolean(isLeader);
        buf.writeBoolean(canManageMembers);
        buf.writeVarInt(postRank);
        buf.writeVarInt(manageRank);
        buf.writeUtf(members);
        buf.writeUtf(ranks);
    }

    public static OpenOathstoneMsg decode(RegistryFriendlyByteBuf buf) {
        return new OpenOathstoneMsg(buf.readBlockPos(), buf.readUtf(),
                buf.readVarInt(), buf.readBoolean(), buf.readBoolean(),
                buf.readVarInt(), buf.readVarInt(), buf.readUtf(), buf.readUtf());
    }

    @Override public CustomPacketPayload.Type<OpenOathstoneMsg> type() { return TYPE; }

    /**
     * enqueueWork moves the screen opening off the network thread onto the client main thread.
     */
    public static void handleClient(OpenOathstoneMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> SosClient.openOathstone(msg));
    }
}
