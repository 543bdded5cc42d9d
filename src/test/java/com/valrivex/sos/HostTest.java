package com.valrivex.sos;

import com.mojang.authlib.GameProfile;

import example.Boot;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** The tests' host: the mod booted once per JVM as the game boots it, and a fresh server for each test. */
public abstract class HostTest {
    protected MinecraftServer server;

    @BeforeAll
    static void boot() { Boot.load(); }

    @BeforeEach
    void startServer() { server = new MinecraftServer(); }

    /** A player joins the server at the given spot, facing south (+z). */
    protected ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), name));
        p.setPos(x, y, z);
        server.getPlayerList().placeNewPlayer(p);
        return p;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** What the player's action bar showed, oldest first. */
    protected static List<String> actionBar(ServerPlayer p) {
        return p.connection.sent.stream().filter(ClientboundSetActionBarTextPacket.class::isInstance)
                .map(pkt -> ((ClientboundSetActionBarTextPacket) pkt).text().getString()).toList();
    }

    protected static String lastActionBar(ServerPlayer p) {
        List<String> all = actionBar(p);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    protected static List<String> chat(ServerPlayer p) {
        return p.chat.stream().map(c -> c.getString()).toList();
    }
}
