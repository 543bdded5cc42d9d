/*
 * Drives the Bulletin Board end to end. The block is placed, three players join and an order is
 * founded with one member at rank 3, and each player opens the board through a simulated
 * empty-hand click on its top face. The test then reads the resulting screen's widgets and its
 * last render pass. Its steps depend on order: missions posted by the leader are what the member
 * later sees filtered by rank, and the decree image pinned through file drops is what the member's
 * screen later draws. It ends by clearing the decree.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.valrivex.sos.order.OrderManager;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 17: the Bulletin Board, its missions and the decree. */
class BulletinBoardTest extends HostTest {
    /**
     * open() clicks the top face of this block, at (0.5, 65, 0.5).
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private final Minecraft mc = Minecraft.getInstance();

    /**
     * The client is pointed at this player first, so any screen the click opens becomes mc.screen
     * for that player.
     */
    private void open(ServerPlayer p) {
        mc.connect(p);
        p.gameMode.useItemOn(p, p.serverLevel(), ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 65, 0.5), Direction.UP, POS, false));
    }

    /**
     * Edit boxes come back in widget order; post() relies on that order being title, place,
     * reward, instructions, rank.
     */
    private List<EditBox> boxes() {
        return mc.screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    /**
     * Clicks the first button whose label matches exactly, and throws if there is none.
     */
    private void press(String label) {
        mc.screen.children().stream().filter(w -> w instanceof Button b && b.getMessage().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow().onPress();
    }

    /**
     * Only the text drawn in the latest render pass.
     */
    private List<String> texts() { return mc.render().texts.stream().map(GuiGraphics.Text::text).toList(); }

    private void post(String title, String rank) {
        List<EditBox> f = boxes();
        f.get(0).setValue(title);
        f.get(1).setValue("the mill");
        // The reward is typed one key at a time, so it goes through the box's typing path rather
        // than setValue.
        for (char c : "50 gold".toCharArray()) f.get(2).charTyped(c, 0);
        f.get(3).setValue("ask the miller");
        // Rank "0" posts with no rank tag, while "2" and "3" show "[rank N only]".
        f.get(4).setValue(rank);
        press("Post Mission");
    }

    /** An image file written in the format its name ends with (png or jpg). */
    private static Path image(Path dir, String name, int w, int h, boolean noise) throws Exception {
        // JPEG has no alpha channel, so a .jpg name gets an RGB image.
        boolean jpg = name.endsWith(".jpg");
        BufferedImage img = new BufferedImage(w, h, jpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        // A fixed seed keeps the noise image, and so the outcome for it, the same on every run.
        Random r = new Random(1);
        // Random pixels barely compress, while the x-based ramp is smooth; the test uses them to
        // hit the "too detailed" and the accepted paths.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, noise ? r.nextInt() : 0xFF000000 | x);
        Path p = dir.resolve(name);
        ImageIO.write(img, jpg ? "jpg" : "png", p.toFile());
        return p;
    }

    @Test
    void swornPostMissionsAndPinADecree(@TempDir Path dir) throws Exception {
        server.overworld().setBlock(POS, SecretOrders.BULLETIN_BOARD.get().defaultBlockState(), 3);
        ServerPlayer leader = join("Leader", 0.5, 65, 2), member = join("Member", 1.5, 65, 2), stranger = join("Stranger", 2.5, 65, 2);
        OrderManager.Order o = OrderManager.get(server).found(leader.getUUID(), "Ravens");
        OrderManager.get(server).join(o.id, member.getUUID());
        // Rank 3 lets the member see the rank-3 mission but not the rank-2 one.
        OrderManager.get(server).setRank(o.id, member.getUUID(), 3);
        try {
            open(stranger);
            // A stranger gets no screen at all, only the action-bar refusal.
            assertNull(mc.screen);
            assertEquals("Only the sworn may read this.", lastActionBar(stranger));

            open(leader);
            Screen before = mc.screen;
            // A blank title is refused: the screen stays the same object and no mission is stored.
            post(" ", "0");
            assertSame(before, mc.screen);
            assertTrue(o.missions.isEmpty());
            post("Burn the ledger", "0");
            post("Adept work", "2");
            post("Initiate work", "3");
            assertTrue(texts().containsAll(List.of("Burn the ledger", "the mill  -  reward: 50 gold",
                    "Adept work  [rank 2 only]", "Initiate work  [rank 3 only]")));
            // The poster is stored by player name.
            assertEquals("Leader", o.missions.get(0).poster);

            open(member);
            List<String> seen = texts();
            assertTrue(seen.containsAll(List.of("Burn the ledger", "Initiate work  [rank 3 only]")));
            assertFalse(seen.contains("Adept work  [rank 2 only]"));
            assertTrue(boxes().isEmpty());
            assertFalse(seen.contains("Post a mission:"));
            // Members get only these three buttons; brackets are stripped because a label may be
            // shown bracketed.
            assertEquals(List.of("Missions", "Image", "Close"), mc.screen.children().stream()
                    .map(w -> ((Button) w).getMessage().getString().replaceAll("[\\[\\]]", "")).toList());

            open(leader);
            // "Done" removes the first mission, leaving two.
            press("Done");
            assertFalse(texts().contains("Burn the ledger"));
            assertEquals(2, o.missions.size());

            press("Image");
            // 500x1000 is scaled down, keeping its 1:2 shape, to a 384-pixel longer side: 192x384.
            mc.screen.onFilesDrop(List.of(image(dir, "tall.jpg", 500, 1000, false)));
            try (NativeImage pinned = NativeImage.read(o.decreeImage)) {
                assertEquals(List.of(192, 384), List.of(pinned.getWidth(), pinned.getHeight()));
            }
            // 800x400 likewise becomes 384x192.
            mc.screen.onFilesDrop(List.of(image(dir, "big.png", 800, 400, false)));
            try (NativeImage pinned = NativeImage.read(o.decreeImage)) {
                assertEquals(384, pinned.getWidth());
                assertEquals(192, pinned.getHeight());
            }
            // The extension says PNG but the content is text, so reading it fails and the screen
            // shows the error.
            Path text = Files.writeString(dir.resolve("notes.png"), "not an image");
            mc.screen.onFilesDrop(List.of(text));
            assertTrue(texts().contains("That file isn't a readable image (PNG / JPG)."));
            byte[] kept = o.decreeImage;
            mc.screen.onFilesDrop(List.of(image(dir, "noise.png", 384, 384, true)));
            assertTrue(texts().contains("Image too detailed even when shrunk - try a simpler one."));
            // A refused image leaves the earlier decree bytes in place, as the very same array.
            assertSame(kept, o.decreeImage);

            open(member);
            List<GuiGraphics.Blit> blits = mc.render().blits;  // the menu background once, then the decree
            assertEquals(2, blits.size());
            GuiGraphics.Blit b = blits.get(1);
            // The decree is drawn at the stored image's full 384x192 size.
            assertEquals(List.of(384, 192), List.of(b.textureWidth(), b.textureHeight()));
            DynamicTexture tex = (DynamicTexture) mc.getTextureManager().getTexture(b.texture());
            assertEquals(384, tex.getPixels().getWidth());
            mc.setScreen(null);
            // Closing the screen releases the decree's dynamic texture.
            assertNull(mc.getTextureManager().getTexture(b.texture()));

            open(leader);
            press("Clear Decree");
            // Clearing leaves an empty array rather than null.
            assertEquals(0, o.decreeImage.length);
            // With no decree only the background blit remains.
            assertEquals(1, mc.render().blits.size());
            assertTrue(texts().contains("(no decree pinned)"));
            press("Missions");
        } finally {
            // Closes any open screen so later tests start from none, even after a failure.
            mc.setScreen(null);
        }
    }
}
