// Stand-in for the game's net.minecraft.client.Minecraft: one client, attached to one server player in this JVM.
package net.minecraft.client;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int WIDTH = 854, HEIGHT = 480;

    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    private ServerPlayer connectedPlayer;
    private final TextureManager textureManager = new TextureManager();
    private final SkinManager skinManager = new SkinManager();
    private final ItemColors itemColors = new ItemColors();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() { return INSTANCE; }

    public TextureManager getTextureManager() { return textureManager; }
    public SkinManager getSkinManager() { return skinManager; }
    public ItemColors getItemColors() { return itemColors; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public ServerPlayer getConnectedPlayer() { return connectedPlayer; }

    /** Closes the open screen (removed()), then sizes and initialises the new one on an 854x480 window. */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, WIDTH, HEIGHT);
    }

    /**
     * Joins as the given server player: a fresh client level at the server's time, the local player and every
     * other player of that level as the server would send them (position, rotation, equipment).
     */
    public void connect(ServerPlayer sp) {
        if (connectedPlayer != null) connectedPlayer.client = null;
        setScreen(null);
        connectedPlayer = sp;
        sp.client = this;
        level = new ClientLevel(sp.getServer().registryAccess());
        level.setGameTime(sp.level().getGameTime());
        player = new LocalPlayer(level, sp.getGameProfile());
        copy(sp, player);
        for (ServerPlayer other : sp.serverLevel().players()) {
            if (other != sp) copy(other, new RemotePlayer(level, other.getGameProfile()));
        }
    }

    private void copy(Player from, AbstractClientPlayer to) {
        to.setPos(from.getX(), from.getY(), from.getZ());
        to.setYRot(from.getYRot());
        to.setXRot(from.getXRot());
        to.getInventory().selected = from.getInventory().selected;
        for (EquipmentSlot slot : EquipmentSlot.values()) to.setItemSlot(slot, from.getItemBySlot(slot).copy());
        level.addFreshEntity(to);
    }

    /** A block change the server sent: the state, then the block entity's data packet. */
    public void handleBlockUpdate(BlockPos pos, BlockState state, Packet<?> packet) {
        if (level == null) return;
        level.setBlock(pos, state, 3);
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null && packet instanceof ClientboundBlockEntityDataPacket data) be.onDataPacket(new Connection(), data, level.registryAccess());
    }

    public void tick() {
        if (level != null) level.setGameTime(level.getGameTime() + 1);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One frame: the HUD (RenderGuiEvent.Post), then the open screen over it; the returned log is what shows. */
    public GuiGraphics render() {
        GuiGraphics g = new GuiGraphics(WIDTH, HEIGHT);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        if (screen != null) screen.render(g, 0, 0, 0);
        return g;
    }
}
