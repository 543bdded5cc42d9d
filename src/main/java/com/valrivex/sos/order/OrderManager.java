package com.valrivex.sos.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side registry of orders: members, ranks, rank titles, missions
 * and decree. Stored as one SavedData on the overworld's storage so it
 * survives restarts. Each player belongs to at most one order.
 */
public class OrderManager extends SavedData {

    /** A mission posted to an order. */
    public static final class Mission {
        /**
         * None of these are null-checked. putString in save rejects null, so every field must be
         * set.
         */
        public String id, title, location, reward, details, poster;
        /** Visibility: 0 = everyone in the order, N = only rank N sees it. */
        public int visibleToRank;
        public Mission(String id, String title, String location, String reward,
                       String details, String poster, int visibleToRank) {
            this.id = id; this.title = title; this.location = location;
            this.reward = reward; this.details = details; this.poster = poster;
            this.visibleToRank = visibleToRank;
        }
    }

    public static final class Order {
        public final UUID id;
        public String name;
        /**
         * Always 1..25, because floorMod never returns a negative value.
         */
        public final int key;           // hash key 1..25
        public final UUID founder;
        public final Set<UUID> members = new HashSet<>();
        /** Per-member rank: 1 = Master (founder), higher = lower ranks. */
        public final Map<UUID, Integer> ranks = new HashMap<>();
        /** Rank titles: rank → title. */
        public final Map<Integer, String> rankNames = new HashMap<>();
        /** Both rank-gated by "rank <= x" threshold. Master-only by default. */
        public int missionPostRank = 1;
        /**
         * Lower numbers mean more authority, so a threshold of 2 admits ranks 1 and 2.
         */
        public int manageRank = 1;
        /** Posted missions. */
        public final List<Mission> missions = new ArrayList<>();
        /** The order's decree: a title and an image. */
        public String decreeTitle = "";
        /**
         * Empty rather than null. An empty image is not written on save, and load keeps this
         * default.
         */
        public byte[] decreeImage = new byte[0];

        Order(UUID id, String name, int key, UUID founder) {
            this.id = id;
            this.name = name;
            this.key = key;
            this.founder = founder;
        }

        /** The founder is always rank 1; players without a rank count as 99. */
        public int rankOf(UUID player) {
            // The founder is rank 1 whatever the ranks map holds, so setRank on the founder has no
            // visible effect.
            if (player.equals(founder)) return 1;
            return ranks.getOrDefault(player, 99);
        }

        public String rankName(int rank) {
            return rankNames.getOrDefault(rank, "Rank " + rank);
        }

        /** Members visible at the viewer's rank: only those ranked
         *  STRICTLY below the viewer (higher rank number). */
        public List<UUID> visibleMembers(int viewerRank) {
            List<UUID> out = new ArrayList<>();
            for (UUID m : members) {
                // A rank-1 viewer sees every member except other rank-1 holders.
                if (rankOf(m) > viewerRank) out.add(m);
            }
            return out;
        }

        public boolean canPost(int rank) { return rank <= missionPostRank; }

        public boolean canManageMembers(int rank) { return rank <= manageRank; }

        /** Missions visible at the viewer's rank — posters see everything. */
        public List<Mission> visibleMissions(int viewerRank) {
            List<Mission> out = new ArrayList<>();
            boolean poster = canPost(viewerRank);
            for (Mission m : missions) {
                // Non-posters see only missions for everyone (0) or for exactly their own rank. A
                // rank-2 mission stays hidden from rank 3.
                if (poster || m.visibleToRank == 0 || m.visibleToRank == viewerRank) out.add(m);
            }
            return out;
        }
    }

    private final Map<UUID, Order> orders = new HashMap<>();
    /** Reverse lookup: player → their single order. */
    private final Map<UUID, UUID> playerOrder = new HashMap<>();

    public static OrderManager get(MinecraftServer server) {
        // A single instance is stored under "sos_orders" in the overworld's data storage, with no
        // data-fixer type.
        return server.overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(OrderManager::new, OrderManager::load, null),
                        "sos_orders");
    }

    /* ---------------- Mutators ---------------- */

    public Order found(UUID founder, String name) {
        UUID id = UUID.randomUUID();
        // Example: a hashCode of -7 gives floorMod 18, so the key is 19.
        int key = Math.floorMod(id.hashCode(), 25) + 1;
        Order o = new Order(id, name, key, founder);
        o.members.add(founder);
        o.ranks.put(founder, 1);
        o.rankNames.put(1, "Master");
        o.rankNames.put(2, "Adept");
        o.rankNames.put(3, "Initiate");
        orders.put(id, o);
        playerOrder.put(founder, id);
        setDirty();
        return o;
    }

    public void join(UUID orderId, UUID player) {
        Order o = orders.get(orderId);
        if (o == null) return;
        // A player belongs to at most one order: joining another takes them out of the one they were in.
        if (!orderId.equals(playerOrder.get(player))) leave(player);
        o.members.add(player);
        // An existing rank entry is kept if the player already has one.
        o.ranks.putIfAbsent(player, 3);   // joiners start at rank 3
        playerOrder.put(player, orderId);
        setDirty();
    }

    /** Sets a member's rank (at least 1). */
    public void setRank(UUID orderId, UUID target, int rank) {
        Order o = orders.get(orderId);
        if (o == null || !o.members.contains(target)) return;
        // Clamped so that 0 or negative values become rank 1.
        o.ranks.put(target, Math.max(1, rank));
        setDirty();
    }

    /** Renames or adds a rank title. */
    public void setRankName(UUID orderId, int rank, String name) {
        Order o = orders.get(orderId);
        if (o == null) return;
        o.rankNames.put(rank, name);
        setDirty();
    }

    /** Deletes a rank title (members holding it keep the number). */
    public void removeRankName(UUID orderId, int rank) {
        Order o = orders.get(orderId);
        // Marked dirty only when a title was actually removed.
        if (o != null && o.rankNames.remove(rank) != null) setDirty();
    }

    public void leave(UUID player) {
        // Removing the reverse mapping first makes a second call a no-op. If the order itself is
        // gone, the data is still marked dirty.
        UUID oid = playerOrder.remove(player);
        if (oid == null) return;
        Order o = orders.get(oid);
        if (o != null) {
            o.members.remove(player);
            o.ranks.remove(player);
        }
        setDirty();
    }

    public Order orderOf(UUID player) {
        UUID oid = playerOrder.get(player);
        return oid == null ? null : orders.get(oid);
    }

    public Order byId(UUID id) {
        return id == null ? null : orders.get(id);
    }

    public boolean sameOrder(UUID a, UUID b) {
        UUID oa = playerOrder.get(a);
        // False when a has no order. It never matches a player who has no order.
        return oa != null && oa.equals(playerOrder.get(b));
    }

    /** Mutations through the Order object (missions etc.) need this. */
    public void markDirty() { setDirty(); }

    /* ---------------- Persistence ---------------- */

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Order o : orders.values()) {
            CompoundTag t = new CompoundTag();
            t.putUUID("Id", o.id);
            t.putString("Name", o.name);
            t.putInt("Key", o.key);
            t.putUUID("Founder", o.founder);
            t.putInt("PostRank", o.missionPostRank);
            t.putInt("ManageRank", o.manageRank);
            ListTag mem = new ListTag();
            for (UUID m : o.members) {
                CompoundTag mt = new CompoundTag();
                mt.putUUID("U", m);
                // Writes rankOf, so the founder is always saved as 1.
                mt.putInt("R", o.rankOf(m));
                mem.add(mt);
            }
            t.put("Members", mem);
            ListTag rn = new ListTag();
            o.rankNames.forEach((r, n) -> {
                CompoundTag nt = new CompoundTag();
                nt.putInt("R", r);
                nt.putString("N", n);
                rn.add(nt);
            });
            t.put("RankNames", rn);
            ListTag ms = new ListTag();
            for (Mission m : o.missions) {
                CompoundTag mt = new CompoundTag();
                mt.putString("Id", m.id);
                mt.putString("Title", m.title);
                mt.putString("Loc", m.location);
                mt.putString("Reward", m.reward);
                mt.putString("Details", m.details);
                mt.putString("Poster", m.poster);
                mt.putInt("View", m.visibleToRank);
                ms.add(mt);
            }
            t.put("Missions", ms);
            t.putString("DecreeTitle", o.decreeTitle);
            if (o.decreeImage != null && o.decreeImage.length > 0)
                t.putByteArray("DecreeImage", o.decreeImage);
            list.add(t);
        }
        tag.put("Orders", list);
        return tag;
    }

    public static OrderManager load(CompoundTag tag, HolderLookup.Provider registries) {
        OrderManager mgr = new OrderManager();
        // Only compound entries are read; entries of any other type are skipped.
        ListTag list = tag.getList("Orders", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            Order o = new Order(t.getUUID("Id"), t.getString("Name"), t.getInt("Key"), t.getUUID("Founder"));
            // Saves without these keys fall back to the Master-only threshold.
            o.missionPostRank = t.contains("PostRank") ? t.getInt("PostRank") : 1;
            o.manageRank = t.contains("ManageRank") ? t.getInt("ManageRank") : 1;
            ListTag mem = t.getList("Members", Tag.TAG_COMPOUND);
            for (int j = 0; j < mem.size(); j++) {
                CompoundTag mt = mem.getCompound(j);
                UUID u = mt.getUUID("U");
                o.members.add(u);
                // Founder is always rank 1; entries without a rank default to 3.
                int r = u.equals(o.founder) ? 1 : (mt.contains("R") ? mt.getInt("R") : 3);
                o.ranks.put(u, r);
                // Rebuilds the reverse lookup. If a UUID appears in two orders, the order loaded
                // last wins.
                mgr.playerOrder.put(u, o.id);
            }
            ListTag rn = t.getList("RankNames", Tag.TAG_COMPOUND);
            for (int j = 0; j < rn.size(); j++) {
                CompoundTag nt = rn.getCompound(j);
                o.rankNames.put(nt.getInt("R"), nt.getString("N"));
            }
            ListTag ms = t.getList("Missions", Tag.TAG_COMPOUND);
            for (int j = 0; j < ms.size(); j++) {
                CompoundTag mt = ms.getCompound(j);
                o.missions.add(new Mission(mt.getString("Id"), mt.getString("Title"),
                        mt.getString("Loc"), mt.getString("Reward"), mt.getString("Details"),
                        mt.getString("Poster"), mt.getInt("View")));
            }
            o.decreeTitle = t.getString("DecreeTitle");
            // When absent, the image stays the empty default.
            if (t.contains("DecreeImage")) o.decreeImage = t.getByteArray("DecreeImage");
            mgr.orders.put(o.id, o);
        }
        return mgr;
    }
}
