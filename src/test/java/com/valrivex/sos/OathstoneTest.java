/*
 * These tests exercise the Oathstone block through player clicks, the OathstoneScreen widgets and
 * raw OathstoneActionMsg packets. `found` places the Oathstone on a stone floor so it sits at
 * `stone` and binds an order to the leader, and `click` uses an item on a block's top face.
 * `button`, `rowButton` and `box` find widgets on the open screen, `shown` lists the texts of a
 * fresh render, and `send` posts an action to the server as whichever player the client is
 * connected as. The tests check founding, swearing in, moving a player between orders, renaming,
 * rank names, access ranks, membership changes, persistence and layout with many members, and that
 * a member can act only on those ranked beneath them.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrivex.sos.client.OathstoneScreen;
import com.valrivex.sos.net.Network;
import com.valrivex.sos.net.OathstoneActionMsg;
import com.valrivex.sos.order.OrderManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 16: the Oathstone founds and binds an order, swears in strangers and runs the order's screen. */
class OathstoneTest extends HostTest {
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * The floor is at y 63 so that the Oathstone placed on it ends up at y 64, the position every
     * click and action message targets.
     */
    private final BlockPos floor = new BlockPos(0, 63, 0), stone = new BlockPos(0, 64, 0);

    @AfterEach
    void closeScreen() { mc.setScreen(null); }

    private void click(ServerPlayer p, ItemStack stack, BlockPos pos) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit point is the centre of the block's top face.
        p.gameMode.useItemOn(p, server.overworld(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5), Direction.UP, pos, false));
    }

    private OrderManager.Order found(ServerPlayer leader) {
        server.overworld().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        click(leader, new ItemStack(SecretOrders.OATHSTONE_ITEM.get()), floor);
        return OrderManager.get(server).orderOf(leader.getUUID());
    }

    private Button button(String label) {
        // A label matches either plain or wrapped in brackets; on failure, the error lists every
        // text currently shown.
        return (Button) mc.screen.children().stream().filter(w -> w instanceof Button b
                && (b.getMessage().getString().equals(label) || b.getMessage().getString().equals("[" + label + "]")))
                .findFirst().orElseThrow(() -> new AssertionError(label + " in " + shown()));
    }

    /** The button of a list row, on the line whose text starts with row. */
    private Button rowButton(String label, String row) {
        // A row's button is found 4 pixels above the row's text line, so this lookup depends on
        // that layout offset.
        int y = mc.render().texts.stream().filter(t -> t.text().startsWith(row)).findFirst().orElseThrow().y() - 4;
        return (Button) mc.screen.children().stream().filter(w -> w instanceof Button b
                && b.getMessage().getString().equals(label) && b.getY() == y).findFirst().orElseThrow();
    }

    private EditBox box(String label, int n) {
        // skip(n) picks the n-th box carrying the same label, for panels that show several "#"
        // boxes.
        return (EditBox) mc.screen.children().stream().filter(w -> w instanceof EditBox e
                && e.getMessage().getString().equals(label)).skip(n).findFirst().orElseThrow();
    }

    private List<String> shown() {
        GuiGraphics g = mc.render();
        return g.texts.stream().map(GuiGraphics.Text::text).toList();
    }

    private void send(String action, String str, int num) {
        // Sends the action for the Oathstone at `stone`; the server checks it against the rank of
        // whichever player the client is connected as.
        Network.toServer(new OathstoneActionMsg(stone, action, str, num));
    }

    private void type(EditBox box, String text) {
        // Clearing the box and then typing character by character goes through charTyped as
        // keyboard input would, unlike the setValue calls used for the "#" boxes.
        box.setValue("");
        for (char c : text.toCharArray()) box.charTyped(c, 0);
    }

    @Test
    void oathstoneFoundsSwearsInAndRunsTheOrderFromItsScreen() {
        ServerPlayer ash = join("Ash", 0, 64, 2), bran = join("Bran", 1, 64, 2), cole = join("Cole", 2, 64, 2);
        // Cole has joined once and then left, so "+ Add" must later find him by name while he is
        // offline.
        server.getPlayerList().remove(cole);
        OrderManager.Order o = found(ash);
        assertEquals("Ash's Order", o.name);
        assertEquals("The Oathstone is bound to Ash's Order.", lastActionBar(ash));

        // An empty-hand click by a player outside any order swears them into the Oathstone's
        // order.
        click(bran, ItemStack.EMPTY, stone);
        assertTrue(chat(bran).contains("You have sworn the oath of Ash's Order."));
        assertTrue(o.members.contains(bran.getUUID()));

        ServerPlayer dara = join("Dara", 5, 64, 2);
        BlockPos daraFloor = new BlockPos(5, 63, 0);
        server.overworld().setBlock(daraFloor, Blocks.STONE.defaultBlockState(), 3);
        // Dara founds her own order first; clicking Ash's stone moves her into Ash's order and out
        // of hers.
        click(dara, new ItemStack(SecretOrders.OATHSTONE_ITEM.get()), daraFloor);
        OrderManager.Order daras = OrderManager.get(server).orderOf(dara.getUUID());
        click(dara, ItemStack.EMPTY, stone);
        assertEquals(o, OrderManager.get(server).orderOf(dara.getUUID()));
        assertTrue(o.members.contains(dara.getUUID()));
        assertFalse(daras.members.contains(dara.getUUID()));

        mc.connect(ash);
        click(ash, ItemStack.EMPTY, stone);
        assertTrue(mc.screen instanceof OathstoneScreen);
        assertEquals(1, mc.render().blits.size());
        button("Members").onPress();
        // A newly sworn member starts as Initiate, rank 3.
        assertTrue(shown().contains("Bran  -  Initiate (#3)"));

        button("Order").onPress();
        type(box("Order name", 0), "Night Owls");
        button("Rename").onPress();
        assertEquals("Night Owls", o.name);
        assertTrue(shown().contains("Night Owls"));
        // Rank 4 is named Shade and then deleted through its row's Del button, while the name for
        // rank 2, Adept, stays.
        box("#", 0).setValue("4");
        type(box("Rank name", 0), "Shade");
        button("Name Rank").onPress();
        assertTrue(shown().contains("#4  Shade"));
        rowButton("Del", "#4  ").onPress();
        assertFalse(shown().contains("#4  Shade"));
        assertTrue(shown().contains("#2  Adept"));

        button("Access").onPress();
        // The Access panel has two "#" boxes: index 0 sets the mission-post rank and index 1 sets
        // the recruit/manage rank.
        box("#", 0).setValue("2");
        button("Set Mission-Post Rank").onPress();
        box("#", 1).setValue("2");
        button("Set Recruit/Manage Rank").onPress();
        assertTrue(shown().containsAll(List.of("Ranks 1..2 may post missions",
                "Ranks 1..2 may recruit & manage beneath them")));

        button("Members").onPress();
        type(box("Player name", 0), "Cole");
        button("+ Add").onPress();
        assertTrue(chat(ash).contains("Cole is sworn into Night Owls as Initiate."));
        assertTrue(shown().contains("Cole  -  Initiate (#3)"));
        rowButton("Promote", "Bran").onPress();
        assertTrue(shown().contains("Bran  -  Adept (#2)"));
        // Demoting Cole from 3 to 4 shows "Rank 4", because the name for #4 was deleted above.
        rowButton("Demote", "Cole").onPress();
        assertTrue(shown().contains("Cole  -  Rank 4 (#4)"));
        rowButton("Kick", "Cole").onPress();
        assertTrue(chat(ash).contains("Cole has been cast out of Night Owls."));
        assertTrue(shown().stream().noneMatch(s -> s.startsWith("Cole")));
        assertNull(OrderManager.get(server).orderOf(cole.getUUID()));

        // A save/load round trip must keep every order field, including both access ranks set to 2
        // above.
        OrderManager loaded = OrderManager.load(OrderManager.get(server).save(new CompoundTag(), server.registryAccess()),
                server.registryAccess());
        OrderManager.Order l = loaded.orderOf(bran.getUUID());
        assertEquals(List.of(o.id, o.name, o.key, o.founder, o.members, o.ranks, o.rankNames, 2, 2),
                List.of(l.id, l.name, l.key, l.founder, l.members, l.ranks, l.rankNames, l.missionPostRank, l.manageRank));
        assertEquals(o.id, loaded.orderOf(ash.getUUID()).id);

        // Eight more members lengthen the list; every widget and every member line must then end
        // above the Close button, with 9 pixels taken as the text height.
        for (int i = 0; i < 8; i++) click(join("Sworn" + i, i, 64, 3), ItemStack.EMPTY, stone);
        mc.connect(ash);
        click(ash, ItemStack.EMPTY, stone);
        Button close = button("Close");
        assertTrue(mc.screen.children().stream().map(AbstractWidget.class::cast)
                .allMatch(w -> w == close || w.getY() + w.getHeight() < close.getY()));
        assertTrue(mc.render().texts.stream().filter(t -> t.text().contains("(#")).allMatch(t -> t.y() + 9 < close.getY()));
    }

    @Test
    void membersActOnlyBeneathThemAndUnknownNamesAreRefused() {
        ServerPlayer ash = join("Ash", 0, 64, 2), bran = join("Bran", 1, 64, 2), cai = join("Cai", 2, 64, 2),
                dell = join("Dell", 3, 64, 2);
        OrderManager.Order o = found(ash);
        for (ServerPlayer p : List.of(bran, cai, dell)) click(p, ItemStack.EMPTY, stone);
        mc.connect(ash);
        // As founder, Ash sets the manage rank to 2 and promotes Bran and Cai to rank 2.
        send("SET_MANAGE_RANK", "", 2);
        send("PROMOTE", "Bran", 0);
        send("PROMOTE", "Cai", 0);

        mc.connect(bran);
        click(bran, ItemStack.EMPTY, stone);
        button("Members").onPress();
        // Bran, at rank 2, sees only members below him: Dell is listed, but not Cai, who holds the
        // same rank, or Ash, who ranks above him.
        assertEquals(List.of("Dell  -  Initiate (#3)"), shown().stream().filter(s -> s.contains("(#")).toList());
        // Every change Bran attempts here is refused. Dell stays at 3 rather than being raised to
        // Bran's own rank, kicks and demotions against Cai and Ash change nothing, and the rename
        // is ignored.
        rowButton("Promote", "Dell").onPress();
        for (String act : List.of("KICK", "DEMOTE")) {
            send(act, "Cai", 0);
            send(act, "Ash", 0);
        }
        send("RENAME_ORDER", "Usurped", 0);
        assertEquals(List.of(1, 2, 2, 3), List.of(o.rankOf(ash.getUUID()), o.rankOf(bran.getUUID()),
                o.rankOf(cai.getUUID()), o.rankOf(dell.getUUID())));
        assertEquals("Ash's Order", o.name);

        // An unknown player name is refused with a chat message, and the member count stays at 4.
        type(box("Player name", 0), "Nobody");
        button("+ Add").onPress();
        assertTrue(chat(bran).contains("No player found named 'Nobody' (they must have joined the world before)."));
        assertEquals(4, o.members.size());
    }
}
