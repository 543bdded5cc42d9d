/*
 * Builds the Oathstone management screen from a server-sent OpenOathstoneMsg. The constructor
 * parses the member and rank strings once; init() lays out the tab buttons, the widgets of the
 * current tab (members, order or access) and Close; render() draws labels and lists at the same
 * coordinates through the shared layout helpers. Every action button goes through act(), which
 * sends an OathstoneActionMsg with the block position, an action name, a string and a number, and
 * only sets a "Sent." status. The screen's own member and rank lists are not changed after
 * sending. Switching tab stores the index statically and calls rebuildWidgets(), which reruns
 * init().
 */
package com.valrivex.sos.client;

import com.valrivex.sos.net.Network;
import com.valrivex.sos.net.OathstoneActionMsg;
import com.valrivex.sos.net.OpenOathstoneMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OathstoneScreen extends Screen {
    /**
     * The panel has a fixed size and is centred by init(); ROW is the height shared by text boxes
     * and most buttons.
     */
    private static final int PANEL_W = 360, PANEL_H = 348, PAD = 14, ROW = 18;
    private static final int LABEL_DROP = 12;   // label sits this many px above its controls
    private static final int FIELD_GAP = 42;    // vertical distance between successive control rows

    /** Last-selected tab, stored statically so rebuildWidgets() preserves it. */
    private static int tab = 0; // 0 members, 1 order, 2 access

    /**
     * Kept so the permission flags and rank limits can be read on every init and render.
     */
    private final OpenOathstoneMsg data;
    /**
     * Each entry is exactly a two-element array; the constructor drops rows of any other shape.
     */
    private final List<String[]> members = new ArrayList<>(); // [name, rank]
    private final Map<Integer, String> rankNames = new HashMap<>();
    /**
     * Set in init() and read by every layout helper, so positions follow the current window size.
     */
    private int left, top;
    /**
     * Assigned only by the init method of the tab that owns them, and not cleared when the tab
     * changes.
     */
    private EditBox nameBox, rankNumBox, rankNameBox, postRankBox, manageRankBox, addNameBox, recruitRankBox;
    /**
     * Not reset by tab switching, because rebuildWidgets() keeps this same screen instance.
     */
    private String status = "";

    public OathstoneScreen(OpenOathstoneMsg data) {
        super(Component.literal("Oathstone"));
        this.data = data;
        // Rows are separated by ';' and fields by '|'. For example, "a|2;b|3" gives two members,
        // while a row with a '|' inside the name splits into more than two parts and is dropped.
        if (!data.members().isEmpty()) for (String row : data.members().split(";")) {
            String[] p = row.split("\\|");
            if (p.length == 2) members.add(p);
        }
        if (!data.ranks().isEmpty()) for (String row : data.ranks().split(";")) {
            // Rows look like "1=Leader". eq > 0 requires at least one character before '=', a
            // non-numeric key is skipped, and a repeated number keeps the later name.
            int eq = row.indexOf('=');
            if (eq > 0) { try { rankNames.put(Integer.parseInt(row.substring(0, eq)), row.substring(eq + 1)); } catch (NumberFormatException ignored) {} }
        }
    }

    /**
     * An unnamed rank 5 shows as "Rank 5".
     */
    private String rankName(int rank) { return rankNames.getOrDefault(rank, "Rank " + rank); }

    // Shared layout metrics so widgets and render() stay in agreement (render touches no widgets).
    private int contentTop() { return top + 56; }
    /**
     * Worked example with top = 100: contentTop is 156, row 1's label is at 198 and its controls
     * at 210.
     */
    private int fieldLabelY(int i) { return contentTop() + i * FIELD_GAP; }
    private int fieldCtrlY(int i) { return fieldLabelY(i) + LABEL_DROP; }
    /**
     * With top = 100 this is 210 + 18 + 18 = 246.
     */
    private int rankListTop() { return fieldCtrlY(1) + ROW + ROW; } // below the rank editor row plus room for the list label
    /**
     * Counts the 20 px rows that fit above the bottom 40 px. With top = 100 that is (448 - 40 -
     * 246) / 20 = 8, and it is never below 1.
     */
    private int rankListMax() { return Math.max(1, (top + PANEL_H - 40 - rankListTop()) / 20); }
    private List<Integer> sortedRanks() {
        List<Integer> r = new ArrayList<>(rankNames.keySet());
        // A null comparator sorts the rank numbers in ascending natural order.
        r.sort(null);
        return r;
    }

    @Override protected void init() {
        // On a window narrower or shorter than the panel, left or top becomes negative.
        left = (width - PANEL_W) / 2;
        top = (height - PANEL_H) / 2;
        int x = left + PAD;
        int tabW = 106;
        tabButton(x, tabW, "Members", 0);
        tabButton(x + tabW + 6, tabW, "Order", 1);
        tabButton(x + 2 * (tabW + 6), tabW, "Access", 2);
        // Only the selected tab's widgets are created, so the other tabs' boxes and buttons do not
        // exist on screen.
        if (tab == 0) initMembers(x); else if (tab == 1) initOrder(x); else initAccess(x);
        addRenderableWidget(Button.builder(Component.literal("Close").withStyle(ChatFormatting.BOLD), b -> onClose())
                .bounds(left + PANEL_W - PAD - 110, top + PANEL_H - 28, 110, 20).build());
    }

    private void tabButton(int x, int w, String name, int id) {
        // Brackets mark the active tab. Because tab is static, the choice also survives closing
        // and reopening the screen during the same client session.
        addRenderableWidget(Button.builder(Component.literal(tab == id ? "[" + name + "]" : name).withStyle(ChatFormatting.BOLD), b -> { tab = id; rebuildWidgets(); })
                .bounds(x, top + 26, w, ROW).build());
    }

    private void label(GuiGraphics g, String s, int x, int y, int color) {
        g.drawString(this.font, Component.literal(s).withStyle(ChatFormatting.BOLD), x, y, color);
    }

    /** Where the member rows begin (after the recruit row for those who may manage members, otherwise just below the heading). */
    private int memberRowsTop() {
        // With top = 100, managers start their rows at 198 + 12 + 18 + 6 = 234, which fits (408 -
        // 234) / 22 = 7 rows. Other players start at 170, which fits 10 rows.
        return data.canManageMembers() ? fieldLabelY(1) + 12 + ROW + 6 : contentTop() + 12 + 2;
    }

    /** Counts 22 px member rows that fit above the bottom 40 px, like rankListMax(); never below 1. */
    private int memberRowsMax() { return Math.max(1, (top + PANEL_H - 40 - memberRowsTop()) / 22); }

    private void initMembers(int x) {
        if (data.canManageMembers()) {
            int y = fieldCtrlY(0);
            int rankW = 34, addBtnW = 70;
            // 360 - 28 - 34 - 70 - 12 = 216, so the name box, rank box and Add button, with their
            // two 6 px gaps, exactly fill the padded width.
            int addW = PANEL_W - PAD * 2 - rankW - addBtnW - 12;
            addNameBox = new EditBox(font, x, y, addW, ROW, Component.literal("Player name"));
            addNameBox.setMaxLength(16);
            addNameBox.setHint(Component.literal("Player name").withStyle(ChatFormatting.DARK_GRAY));
            // Allows letters, digits and underscores only, at most 16 characters.
            addNameBox.setFilter(s -> s.matches("[A-Za-z0-9_]*"));
            addRenderableWidget(addNameBox);
            recruitRankBox = new EditBox(font, x + addW + 6, y, rankW, ROW, Component.literal("#"));
            // New recruits default to rank 3. The box may be emptied, and addMember() then falls
            // back to 3.
            recruitRankBox.setValue("3");
            recruitRankBox.setFilter(s -> s.matches("\\d{0,3}"));
            addRenderableWidget(recruitRankBox);
            addRenderableWidget(Button.builder(Component.literal("+ Add"), b -> addMember())
                    .bounds(x + addW + rankW + 12, y, addBtnW, ROW).build());
        }
        int rowsY = memberRowsTop();
        // Members past memberRowsMax() get no buttons, and render() stops at the same count.
        for (int i = 0; i < members.size() && i < memberRowsMax(); i++) {
            String name = members.get(i)[0];
            int ry = rowsY + i * 22;
            if (data.canManageMembers()) {
                // Right-aligned from the panel edge: kick at left+304, demote at left+250, promote
                // at left+192, which is the edge memberButtonsLeft() reports.
                int kick = left + PANEL_W - PAD - 42, demote = kick - 4 - 50, promote = demote - 4 - 54;
                addRenderableWidget(Button.builder(Component.literal("Promote"), b -> act("PROMOTE", name, 0)).bounds(promote, ry, 54, ROW).build());
                addRenderableWidget(Button.builder(Component.literal("Demote"), b -> act("DEMOTE", name, 0)).bounds(demote, ry, 50, ROW).build());
                addRenderableWidget(Button.builder(Component.literal("Kick"), b -> act("KICK", name, 0)).bounds(kick, ry, 42, ROW).build());
            }
        }
    }

    private void addMember() {
        // Nothing is sent while the name box is blank.
        if (addNameBox == null || addNameBox.getValue().isBlank()) return;
        int rank = recruitRankBox != null ? parse(recruitRankBox.getValue(), 3) : 3;
        act("ADD_MEMBER", addNameBox.getValue().trim(), rank);
    }

    private void initOrder(int x) {
        boolean manage = data.isLeader();
        // 360 - 28 - 80 - 6 = 246 px for the text boxes.
        int btnW = 80, boxW = PANEL_W - PAD * 2 - btnW - 6;
        // Row 0: order name
        int y0 = fieldCtrlY(0);
        nameBox = new EditBox(font, x, y0, boxW, ROW, Component.literal("Order name"));
        nameBox.setValue(data.orderName());
        nameBox.setMaxLength(32);
        // Non-leaders see the name read-only and get no Rename button.
        nameBox.setEditable(manage);
        addRenderableWidget(nameBox);
        if (manage) {
            addRenderableWidget(Button.builder(Component.literal("Rename"), b -> act("RENAME_ORDER", nameBox.getValue(), 0))
                    .bounds(x + boxW + 6, y0, btnW, ROW).build());
        }

        // Row 1: define/rename a rank
        int y1 = fieldCtrlY(1);
        rankNumBox = new EditBox(font, x, y1, 34, ROW, Component.literal("#"));
        rankNumBox.setValue("2");
        rankNumBox.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(rankNumBox);
        // Placed after the 34 px number box and a 6 px gap.
        rankNameBox = new EditBox(font, x + 40, y1, boxW - 40, ROW, Component.literal("Rank name"));
        rankNameBox.setMaxLength(24);
        rankNameBox.setEditable(manage);
        addRenderableWidget(rankNameBox);
        if (manage) {
            // An empty or invalid rank number falls back to 2.
            addRenderableWidget(Button.builder(Component.literal("Name Rank"), b -> act("RENAME_RANK", rankNameBox.getValue(), parse(rankNumBox.getValue(), 2)))
                    .bounds(x + boxW + 6, y1, btnW, ROW).build());
            // Clickable rank list: load a rank into the editor above to rename it, or delete it.
            int listTop = rankListTop();
            List<Integer> ranks = sortedRanks();
            int max = rankListMax();
            // Uses the same limit and 20 px spacing as render(), so each pair of 16 px buttons
            // sits beside its drawn row.
            for (int i = 0; i < ranks.size() && i < max; i++) {
                int rn = ranks.get(i);
                String nm = rankNames.get(rn);
                int ry = listTop + i * 20;
                // Del starts at left+302 and Edit at left+254, the edge render() keeps leader row
                // text clear of by reserving 92 px.
                int del = left + PANEL_W - PAD - 44, edit = del - 4 - 44;
                // Edit only fills the editor boxes and sends nothing; the Name Rank button then
                // sends RENAME_RANK.
                addRenderableWidget(Button.builder(Component.literal("Edit"), b -> { rankNumBox.setValue(Integer.toString(rn)); rankNameBox.setValue(nm); })
                        .bounds(edit, ry, 44, 16).build());
                addRenderableWidget(Button.builder(Component.literal("Del"), b -> act("DELETE_RANK", "", rn))
                        .bounds(del, ry, 44, 16).build());
            }
        }
    }

    private void initAccess(int x) {
        boolean manage = data.isLeader();
        // Row 0: missions post rank
        int y0 = fieldCtrlY(0);
        postRankBox = new EditBox(font, x, y0, 34, ROW, Component.literal("#"));
        // Prefilled with the current value for every viewer, but only the leader gets the button
        // that sends it.
        postRankBox.setValue(Integer.toString(data.postRank()));
        postRankBox.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(postRankBox);
        // An empty or invalid box sends 1.
        if (manage) addRenderableWidget(Button.builder(Component.literal("Set Mission-Post Rank"), b -> act("SET_POST_RANK", "", parse(postRankBox.getValue(), 1)))
                .bounds(x + 40, y0, PANEL_W - PAD * 2 - 40, ROW).build());
        // Row 1: manage (recruit/promote/demote/kick) rank
        int y1 = fieldCtrlY(1);
        manageRankBox = new EditBox(font, x, y1, 34, ROW, Component.literal("#"));
        manageRankBox.setValue(Integer.toString(data.manageRank()));
        manageRankBox.setFilter(s -> s.matches("\\d{0,3}"));
        addRenderableWidget(manageRankBox);
        if (manage) addRenderableWidget(Button.builder(Component.literal("Set Recruit/Manage Rank"), b -> act("SET_MANAGE_RANK", "", parse(manageRankBox.getValue(), 1)))
                .bounds(x + 40, y1, PANEL_W - PAD * 2 - 40, ROW).build());
    }

    private void act(String action, String str, int num) {
        // A null string becomes "", so the message always carries a string.
        Network.toServer(new OathstoneActionMsg(data.pos(), action, str == null ? "" : str, num));
        status = "Sent.";
    }

    private static int parse(String s, int def) {
        // Catches the failure on an empty or non-numeric value and returns the caller's default.
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    /** super.render() draws this first, so the widgets paint over the panel, with the labels drawn last. */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float pt) {
        super.renderBackground(g, mouseX, mouseY, pt);
        // The 0xCC alpha leaves the panel partly see-through over the world.
        g.fill(left, top, left + PANEL_W, top + PANEL_H, 0xCC120E12);
        g.renderOutline(left, top, PANEL_W, PANEL_H, 0xFFB0708F);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // Draws the background and all widgets; the text below is painted over them.
        super.render(g, mouseX, mouseY, pt);

        g.drawCenteredString(font, Component.literal(data.orderName()).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), width / 2, top + 10, 0xFFFFFF);
        int x = left + PAD;
        // List rows are clipped to their lane so they stay inside the panel.
        if (tab == 0) {
            int rowsY = memberRowsTop();
            if (data.canManageMembers()) {
                label(g, "Recruit a member (name + rank #):", x, fieldLabelY(0), 0xE0D0E0);
                label(g, "Sworn members beneath you:", x, rowsY - 14, 0xE0D0E0);
            } else {
                label(g, "Sworn members you may see:", x, contentTop(), 0xE0D0E0);
            }
            if (members.isEmpty()) {
                label(g, "(none below your rank)", x, rowsY, 0x7C8A94);
            } else {
                // Keep names clear of the right-hand action buttons when present.
                int clip = (data.canManageMembers() ? memberButtonsLeft() : left + PANEL_W - PAD) - x - 6;
                int y = rowsY;
                for (String[] m : members.subList(0, Math.min(members.size(), memberRowsMax()))) {
                    // A rank that does not parse is shown as 99.
                    int rank = parse(m[1], 99);
                    Component row = Component.literal(m[0]).withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD)
                            .append(Component.literal("  -  " + rankName(rank) + " (#" + rank + ")").withStyle(ChatFormatting.GRAY, ChatFormatting.BOLD));
                    Ui.drawClipped(g, font, row, x, y + 4, clip, 0xFFFFFF);
                    y += 22;
                }
            }
        } else if (tab == 1) {
            label(g, "Order name", x, fieldLabelY(0), 0xE0D0E0);
            label(g, "Define / rename a rank (number + name):", x, fieldLabelY(1), 0xE0D0E0);
            int listTop = rankListTop();
            label(g, "Ranks (Edit loads it above):", x, listTop - 14, 0xE0D0E0);
            List<Integer> ranks = sortedRanks();
            if (ranks.isEmpty()) {
                label(g, "(no ranks named yet)", x, listTop, 0x7C8A94);
            } else {
                int max = rankListMax();
                // The leader's rows leave room for the Edit and Del buttons: 254 - 14 - 6 = 234
                // px, otherwise 326 px.
                int clip = (data.isLeader() ? left + PANEL_W - PAD - 92 : left + PANEL_W - PAD) - x - 6;
                for (int i = 0; i < ranks.size() && i < max; i++) {
                    int rn = ranks.get(i);
                    Component rowC = Component.literal("#" + rn + "  ").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                            .append(Component.literal(rankName(rn)).withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
                    Ui.drawClipped(g, font, rowC, x, listTop + i * 20 + 4, clip, 0xFFFFFF);
                }
            }
        } else {
            label(g, "Ranks 1.." + data.postRank() + " may post missions", x, fieldLabelY(0), 0xE0D0E0);
            label(g, "Ranks 1.." + data.manageRank() + " may recruit & manage beneath them", x, fieldLabelY(1), 0xE0D0E0);
            // Placed in the empty third field row, below the two rank boxes.
            if (!data.isLeader()) label(g, "Only the leader (rank 1) may change these.", x, fieldLabelY(2) + 4, 0xC8B86A);
        }
        // Drawn 46 px above the bottom, clear of the Close button at 28 px.
        if (!status.isEmpty()) label(g, status, x, top + PANEL_H - 46, 0xC8B86A);
    }

    /** Left edge of the member action buttons, so name text doesn't run under them. */
    private int memberButtonsLeft() { return left + PANEL_W - PAD - 154; }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
