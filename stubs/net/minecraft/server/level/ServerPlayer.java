// Stand-in for the game's net.minecraft.server.level.ServerPlayer: keeps what it is sent.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    /** The chat box: system messages and chat lines, as sent. */
    public final List<Component> chat = new ArrayList<>();
    /** Payloads sent while no client was attached. */
    public final List<CustomPacketPayload> payloads = new ArrayList<>();
    /** The client attached to this player, if any. */
    public Minecraft client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean overlay) {
        if (overlay) connection.send(new ClientboundSetActionBarTextPacket(message));
        else chat.add(message);
    }

    @Override public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message, actionBar); }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        return containerMenu == null ? OptionalInt.empty() : OptionalInt.of(containerCounter);
    }

    /** A player's death is told to everyone, in the words of the damage type's death message. */
    @Override
    public void die(DamageSource source) {
        boolean wasDead = dead;
        super.die(source);
        if (!wasDead && dead) server.getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
    }
}
