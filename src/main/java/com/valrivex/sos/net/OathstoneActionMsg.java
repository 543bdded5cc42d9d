/*
 * Carries an action from the Oathstone screen to the server, checks it against the sender's rank
 * in their order and applies it through OrderManager. A lower number means a higher rank, and rank
 * 1 is the leader. Only the leader may rename the order or ranks, delete rank names and set the
 * posting and managing thresholds. Ranks allowed by canManageMembers may add, promote, demote and
 * kick, but only members with a larger rank number than their own. Every handled message, allowed
 * or not, ends with a fresh OpenOathstoneMsg to the sender.
 */
package com.valrivex.sos.net;

import com.mojang.authlib.GameProfile;
import com.valrivex.sos.order.OrderManager;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C->S: an action taken on the Oathstone screen. Action codes:
 * RENAME_ORDER, RENAME_RANK (num=rank, str=name), DELETE_RANK (num=rank),
 * SET_POST_RANK (num=rank), SET_MANAGE_RANK (num=rank), ADD_MEMBER (str=name, num=rank),
 * PROMOTE / DEMOTE (str=name), KICK (str=name).
 */
public record OathstoneActionMsg(BlockPos pos, String action, String str, int num)
        implements CustomPacketPayload {

    public static final Type<OathstoneActionMsg> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sos", "oathstone_action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OathstoneActionMsg> STREAM_CODEC =
            StreamCodec.ofMember((m, b) -> m.write(b), OathstoneActionMsg::decode);

    /**
     * The wire order is position, action, string, then number as a var-int; decode mirrors it.
     */
    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeUtf(action);
        buf.writeUtf(str);
        buf.writeVarInt(num);
    }

    public static OathstoneActionMsg decode(RegistryFriendlyByteBuf buf) {
        return new OathstoneActionMsg(buf.readBlockPos(), buf.readUtf(), buf.readUtf(), buf.readVarInt());
    }

    @Override public Type<OathstoneActionMsg> type() { return TYPE; }

    public static void handleServer(OathstoneActionMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            MinecraftServer server = sp.getServer();
            if (server == null) return;
            OrderManager mgr = OrderManager.get(server);
            OrderManager.Order o = mgr.orderOf(sp.getUUID());
            if (o == null) return;
            // The smaller the number, the higher the standing; rank 1 counts as leader.
            int actorRank = o.rankOf(sp.getUUID());
            boolean leader = actorRank == 1;
            boolean canManage = o.canManageMembers(actorRank);

            switch (msg.action) {
                // Blank input is ignored, and names are trimmed before they are stored.
                case "RENAME_ORDER" -> { if (leader && !msg.str.isBlank()) { o.name = msg.str.trim(); mgr.markDirty(); } }
                case "RENAME_RANK" -> { if (leader && !msg.str.isBlank()) mgr.setRankName(o.id, msg.num, msg.str.trim()); }
                case "DELETE_RANK" -> { if (leader) mgr.removeRankName(o.id, msg.num); }
                // Clamped to at least 1, so a threshold of 0 or below becomes 1.
                case "SET_POST_RANK" -> { if (leader) { o.missionPostRank = Math.max(1, msg.num); mgr.markDirty(); } }
                case "SET_MANAGE_RANK" -> { if (leader) { o.manageRank = Math.max(1, msg.num); mgr.markDirty(); } }
                case "ADD_MEMBER" -> {
                    if (canManage) {
                        UUID id = resolveUuid(server, msg.str);
                        // An id that is already a member gets no reply at all; only an unresolved
                        // name gets the red error.
                        if (id != null && !o.members.contains(id)) {
                            mgr.join(o.id, id);
                            // A recruit never ranks above one step below the actor. An actor at
                            // rank 2 asking for rank 1 gets max(3, 1) = 3. A request of 0 or less
                            // falls back to 3, so an actor at rank 1 with num 0 gets max(2, 3) =
                            // 3.
                            int recruitRank = Math.max(actorRank + 1, msg.num > 0 ? msg.num : 3);
                            mgr.setRank(o.id, id, recruitRank);
                            sp.sendSystemMessage(Component.literal(
                                    msg.str.trim() + " is sworn into " + o.name + " as " + o.rankName(recruitRank) + "."));
                        } else if (id == null) {
                            sp.sendSystemMessage(Component.literal("No player found named '" + msg.str.trim() + "' (they must have joined the world before).")
                                    .withStyle(ChatFormatting.RED));
                        }
                    }
                }
                case "PROMOTE", "DEMOTE" -> {
                    // Matches the typed name case-insensitively against each member's name from
                    // OpenOathstoneMsg.resolveName.
                    UUID target = findMember(server, o, msg.str);
                    // The founder can't be moved, and the target must have a larger rank number
                    // than the actor, so peers and superiors are out of reach.
                    if (canManage && target != null && !target.equals(o.founder) && o.rankOf(target) > actorRank) {
                        int cur = o.rankOf(target);
                        // Promotion moves one step up but stops just below the actor. With the
                        // actor at rank 2, a target at 5 becomes max(3, 4) = 4, while a target at
                        // 3 stays at max(3, 2) = 3. Demotion adds 1 with no upper bound here.
                        int next = msg.action.equals("PROMOTE") ? Math.max(actorRank + 1, cur - 1) : cur + 1;
                        mgr.setRank(o.id, target, next);
                    }
                }
                case "KICK" -> {
                    UUID target = findMember(server, o, msg.str);
                    if (canManage && target != null && !target.equals(o.founder) && o.rankOf(target) > actorRank) {
                        // Uses the same founder and rank guards as promotion; the member is
                        // removed by UUID.
                        mgr.leave(target);
                        sp.sendSystemMessage(Component.literal(msg.str.trim() + " has been cast out of " + o.name + "."));
                    }
                }
                // Unknown action codes change nothing but still lead to the refresh.
                default -> {}
            }
            // Refresh this requester's view.
            Network.toClient(sp, OpenOathstoneMsg.of(server, msg.pos, o, sp.getUUID()));
        });
    }

    /**
     * Scans the current members and returns the first whose name matches, or null, so non-members
     * are never found.
     */
    private static UUID findMember(MinecraftServer server, OrderManager.Order o, String name) {
        for (UUID id : o.members) {
            if (OpenOathstoneMsg.resolveName(server, id).equalsIgnoreCase(name)) return id;
        }
        return null;
    }

    /** Resolve a typed name to a UUID — works for online players and for offline players who have
     *  joined before (via the profile cache). */
    private static UUID resolveUuid(MinecraftServer server, String name) {
        // Checks online players first by exact name, then the server's profile cache for players
        // who joined before. Returns null if neither finds the name or if there is no cache.
        if (name == null || name.isBlank()) return null;
        ServerPlayer online = server.getPlayerList().getPlayerByName(name.trim());
        if (online != null) return online.getUUID();
        if (server.getProfileCache() != null) {
            return server.getProfileCache().get(name.trim()).map(GameProfile::getId).orElse(null);
        }
        return null;
    }
}
