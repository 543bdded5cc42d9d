/*
 * These tests drive the client's gaze tracking, nametags, suspicion HUD and player rendering
 * against players joined to the test server. `gaze` turns the local player to a yaw, runs client
 * ticks and returns GazeTracker.reveal for the target as a fraction from 0 to 1. `draw` renders a
 * player's client copy into a logging buffer source, so the tests can check which render type,
 * model part and colour were drawn, and `tag` picks the draw of type "text" from that log. `hud`
 * connects the client as the watched player when needed, sends a SuspicionMsg and finds the
 * rendered "Suspicion" line. Together they check reveal timing, range and sight, the concealed
 * blade, threshold colours, nametag choice and how the silhouette and visage fade.
 */
package com.valrivex.sos;

import static com.valrivex.sos.DisguiseTest.frame;
import static com.valrivex.sos.DisguiseTest.hood;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.valrivex.sos.client.GazeTracker;
import com.valrivex.sos.net.SuspicionMsg;
import com.valrivex.sos.util.Recognition;

import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.MultiBufferSource.Drawn;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Jobs 6 to 8 on the client: gaze recognition and suspicion, nametags, and the disguise layers. */
class ClientDisguiseTest extends HostTest {
    private final Minecraft mc = Minecraft.getInstance();

    private void stare(int ticks) {
        // Each client tick advances the local gaze tracking by one tick; the server is not ticked
        // here.
        for (int i = 0; i < ticks; i++) mc.tick();
    }

    private float gaze(float yRot, ServerPlayer at, int ticks) {
        // Players join facing south (+z), so yaw 0 looks at targets with larger z, 180 at smaller
        // z and -90 toward +x.
        mc.player.setYRot(yRot);
        stare(ticks);
        return GazeTracker.reveal(seen(at));
    }

    private AbstractClientPlayer seen(ServerPlayer p) {
        // Returns the client-side copy of a server player, matched by UUID; it throws if the
        // client level has no such player.
        return mc.level.players().stream().filter(c -> c.getUUID().equals(p.getUUID())).findFirst().orElseThrow();
    }

    private List<Drawn> draw(ServerPlayer p) {
        AbstractClientPlayer c = seen(p);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // The player is rendered with zero yaw, partial tick and light into a fresh buffer source,
        // so the log holds only this one draw.
        mc.getEntityRenderDispatcher().getRenderer(c).render(c, 0, 0, new PoseStack(), buffers, 0);
        // Each Drawn entry records a render type, a model part name and a colour, in draw order.
        return buffers.log;
    }

    private String tag(ServerPlayer p) {
        // Returns null when nothing of type "text" is drawn, which is how a hidden nametag shows
        // up.
        return draw(p).stream().filter(d -> d.type().name().equals("text")).map(Drawn::part).findFirst().orElse(null);
    }

    private static ItemStack visage(UUID face) {
        ItemStack visage = new ItemStack(SecretOrders.VISAGE.get());
        // The PROFILE component gives the visage the face of the given UUID under the name "Eve",
        // which the nametag test expects to see.
        visage.set(DataComponents.PROFILE, new ResolvableProfile(new GameProfile(face, "Eve")));
        return visage;
    }

    /** The suspicion line on the HUD of {@code watched}'s client once the payload arrives; older readings lapse first. */
    private GuiGraphics.Text hud(ServerPlayer watched, SuspicionMsg msg) {
        // Reconnecting only when the watched player changes keeps the HUD state that builds up
        // over consecutive calls in the held-stare loop.
        if (mc.getConnectedPlayer() != watched) {
            mc.connect(watched);
            stare(13);
        }
        PacketDistributor.sendToPlayer(watched, msg);
        // Renders a fresh frame and returns its first text that starts with "Suspicion", or null
        // when no such line is drawn.
        return mc.render().texts.stream().filter(t -> t.text().startsWith("Suspicion")).findFirst().orElse(null);
    }

    @Test
    void heldStareKeepsTheWatchedPlayersHudAndTheRecognitionFresh() {
        ServerPlayer watcher = join("Watcher", 0, 64, 0), watched = join("Watched", 0, 64, 5);
        hood(watched);
        mc.connect(watcher);
        // One tick short of gazeRevealTicks leaves the reveal below 1 and records no recognition,
        // even when the lookup allows a 1000-tick window.
        assertTrue(gaze(0, watched, Config.gazeRevealTicks() - 1) < 1f);
        assertFalse(Recognition.recognized(watched.getUUID(), watcher.getUUID(), 0, 1000));
        // The final tick completes the reveal and records the recognition at game time 0, matched
        // here with a zero window.
        assertEquals(1f, gaze(0, watched, 1));
        assertTrue(Recognition.recognized(watched.getUUID(), watcher.getUUID(), 0, 0));
        // This count marks how many suspicion messages had been sent by the moment of full reveal.
        int reached = suspicion(watched).size();
        // The server moves on 5 ticks while the client keeps staring for 30; the zero-window
        // lookup at time 5 then succeeds only because the held stare refreshed the sighting.
        tick(5);
        stare(30);
        assertTrue(Recognition.recognized(watched.getUUID(), watcher.getUUID(), 5, 0));
        // Turning to face away (north) brings the reveal back to 0 after a single tick.
        assertEquals(0f, gaze(180, watched, 1));

        List<SuspicionMsg> sent = suspicion(watched);
        assertTrue(sent.stream().allMatch(m -> m.watcher().equals(watcher.getUUID())));
        // The last message carries 0 and is sent on looking away; the 30 before it match the 30
        // held-stare client ticks, one per tick.
        assertEquals(0f, sent.get(sent.size() - 1).value());
        List<SuspicionMsg> held = sent.subList(reached, sent.size() - 1);
        assertEquals(30, held.size());
        GuiGraphics.Text line = null;
        // Replays each held message on the watched player's HUD one client tick apart; the final
        // line shows ten filled segments at 100% in the red colour.
        for (SuspicionMsg m : held) {
            line = hud(watched, m);
            stare(1);
        }
        assertEquals("Suspicion  ▰▰▰▰▰▰▰▰▰▰  100%", line.text());
        assertEquals(0xFFFF5555, line.color());
    }

    private static List<SuspicionMsg> suspicion(ServerPlayer watched) {
        return watched.payloads.stream().filter(SuspicionMsg.class::isInstance).map(SuspicionMsg.class::cast).toList();
    }

    @Test
    void suspicionColourFollowsTheThresholdAndOnlyADisguisedPlayerSeesIt() {
        ServerPlayer watched = join("Watched", 0, 64, 0);
        hood(watched);
        UUID watcher = UUID.randomUUID();
        // The colour steps up at 0.4 and 0.6, and each boundary value already takes the higher
        // colour: 0.39 is yellow, 0.4 is orange and 0.6 is red.
        assertEquals(0xFFFFE066, hud(watched, new SuspicionMsg(watcher, 0.39f)).color());
        assertEquals(0xFFFFAA33, hud(watched, new SuspicionMsg(watcher, 0.4f)).color());
        assertEquals(0xFFFF5555, hud(watched, new SuspicionMsg(watcher, 0.6f)).color());
        // The client is connected as the watched player, so clearing the hood from its head slot
        // hides the suspicion line.
        mc.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        assertNull(hud(watched, new SuspicionMsg(watcher, 0.6f)));
    }

    @Test
    void gazeNeedsRangeAndSightAndAHiddenBladeIsNeverRecognised() {
        // Far stands 12.5 blocks away, beyond the default 12-block gaze range; Walled is 5 blocks
        // behind Me; Armed stands 5 blocks east of Me and wears no hood.
        ServerPlayer me = join("Me", 0, 64, 0), far = join("Far", 0, 64, 12.5), walled = join("Walled", 0, 64, -5),
                armed = join("Armed", 5, 64, 0);
        hood(far);
        hood(walled);
        armed.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(SecretOrders.CONCEALED_BLADE.get()));
        mc.connect(me);
        // A stone block at z = -3, one block above the feet, blocks the sight line to Walled; it
        // is placed only in the client level.
        BlockPos wall = new BlockPos(0, 65, -3);
        mc.level.setBlock(wall, Blocks.STONE.defaultBlockState(), 3);
        int full = Config.gazeRevealTicks();
        assertEquals(0f, gaze(0, far, full));
        assertEquals(0f, gaze(180, walled, full));
        mc.level.removeBlock(wall, false);
        // Once the wall is gone, a single tick already yields a positive reveal.
        assertTrue(gaze(180, walled, 1) > 0f);
        // The gaze on Armed reaches a full reveal, yet no recognition is recorded for a player
        // holding the concealed blade.
        assertEquals(1f, gaze(-90, armed, full));
        assertFalse(Recognition.recognized(armed.getUUID(), me.getUUID(), 0, 1000));
    }

    @Test
    void nametagShowsTheFrameOverTheVisageAndHidesTheHooded() {
        ServerPlayer viewer = join("Viewer", 0, 64, 0), masked = join("Masked", 2, 64, 5), hooded = join("Hooded", -2, 64, 5);
        masked.setItemSlot(EquipmentSlot.HEAD, visage(UUID.randomUUID()));
        hood(hooded);
        mc.connect(viewer);
        // The visage's profile name becomes the nametag, a hooded player draws no nametag at all,
        // and framing with a signet puts the framed name ahead of the visage.
        assertEquals("Eve", tag(masked));
        assertNull(tag(hooded));
        frame(masked, "Dave");
        assertEquals("Dave", tag(masked));
    }

    @Test
    void silhouetteFadesWithTheRevealAndTheVisageHoldsUntilFullReveal() {
        ServerPlayer viewer = join("Viewer", 0, 64, 0), hooded = join("Hooded", 0, 64, 5), masked = join("Masked", 0, 64, -5);
        hood(hooded);
        UUID eve = UUID.randomUUID();
        masked.setItemSlot(EquipmentSlot.HEAD, visage(eve));
        mc.connect(viewer);
        // The cloak is the hooded player's own skin drawn translucent; black is the solid hood
        // texture drawn cut-out without culling.
        RenderType cloak = RenderType.entityTranslucent(seen(hooded).getSkin().texture());
        RenderType black = RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath("sos", "textures/entity/hood_solid.png"));
        List<Drawn> headAndHat = List.of(new Drawn(black, "head", 0xFF000000), new Drawn(black, "hat", 0xFF000000));
        int full = Config.gazeRevealTicks();
        // Each step is {client ticks of gaze, expected cloak colour}, and the ticks add up to one
        // full reveal. With the default 6 seconds, that is 120 ticks, split into steps of 0, 96
        // and 24: the cloak starts opaque black, is at alpha 0x7F after 96 ticks and is not drawn
        // at all after the remaining 24.
        int[][] steps = {{0, 0xFF000000}, {full * 4 / 5, 0x7F000000}, {full / 5, 0}};
        for (int[] step : steps) {
            gaze(0, hooded, step[0]);
            List<Drawn> log = draw(hooded);
            // The cloak covers the body, the four limbs and their outer layers; at colour 0 it is
            // expected to be skipped entirely.
            List<Drawn> cloaked = step[1] == 0 ? List.of() : Stream.of("body", "right_arm", "left_arm", "right_leg",
                    "left_leg", "jacket", "right_sleeve", "left_sleeve", "right_pants", "left_pants")
                    .map(part -> new Drawn(cloak, part, step[1])).toList();
            assertEquals(cloaked, log.stream().filter(d -> d.type().equals(cloak)).toList());
            // The head and hat stay solid black at every step, even after the full reveal.
            assertEquals(headAndHat, log.stream().filter(d -> d.type().equals(black)).toList());
        }

        RenderType face = RenderType.entityTranslucent(mc.getSkinManager().getInsecureSkin(new GameProfile(eve, "Eve")).texture());
        // The visage face is drawn with colour -1, meaning no tint, on 12 model parts.
        assertEquals(12, draw(masked).stream().filter(d -> d.type().equals(face) && d.color() == -1).count());
        // A chestplate on the masked player's client copy stops the face layer from being drawn at
        // all.
        seen(masked).setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        assertEquals(0, draw(masked).stream().filter(d -> d.type().equals(face)).count());
        seen(masked).setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // Masked stands at z = -5, so turning to yaw 180 faces them; after a full reveal the
        // visage is no longer drawn and the nametag shows the real name.
        gaze(180, masked, full);
        assertEquals(0, draw(masked).stream().filter(d -> d.type().equals(face)).count());
        assertEquals("Masked", tag(masked));

        ItemStack dyed = new ItemStack(SecretOrders.HOOD.get());
        dyed.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3366AA, true));
        // Layer 0 of a dyed hood takes the dye with alpha forced to FF, an undyed hood falls back
        // to 0xFF1D1D21, and layer 1 is left untinted (-1).
        assertEquals(0xFF3366AA, mc.getItemColors().getColor(dyed, 0));
        assertEquals(0xFF1D1D21, mc.getItemColors().getColor(new ItemStack(SecretOrders.HOOD.get()), 0));
        assertEquals(-1, mc.getItemColors().getColor(dyed, 1));
    }
}
