package com.valrivex.sos.client;

import com.valrivex.sos.net.BoardActionMsg;
import com.valrivex.sos.net.Network;
import com.valrivex.sos.net.OpenBoardMsg;
import com.valrivex.sos.net.PostDecreeMsg;

import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The bulletin board: a Missions tab listing posted missions (with a posting form and "Done" buttons for
 * those who can post) and an Image tab showing the pinned decree, which posters can replace by dropping
 * an image file onto the window.
 */
public class BulletinBoardScreen extends Screen {
    /**
     * The panel has a fixed size; every widget and label is placed relative to left/top, which
     * init() recomputes to centre it.
     */
    private static final int PANEL_W = 320, PANEL_H = 372;
    private static final int PAD = 14, ROW = 18, LIST_TOP = 64, LIST_ROW = 30;

    /**
     * Static so the chosen tab survives rebuildWidgets() and carries over to the next time a board
     * is opened.
     */
    private static int tab = 0; // 0 = Missions, 1 = Image

    private final OpenBoardMsg data;
    private int left, top;

    private EditBox title, location, reward, details, viewRank;
    private EditBox decreeTitle;
    // The pinned decree, decoded into a live texture every open.
    private ResourceLocation decreeTex;
    private int texW, texH;

    public BulletinBoardScreen(OpenBoardMsg data) {
        super(Component.literal("Bulletin Board"));
        this.data = data;
        loadDecreeTexture();
    }

    /** Decode the synced decree PNG into an in-memory texture (released again on close so they can't pile up). */
    private static int texSeq = 0;
    private void loadDecreeTexture() {
        byte[] img = data.decreeImage();
        if (img == null || img.length == 0) return;
        try {
            com.mojang.blaze3d.platform.NativeImage ni = com.mojang.blaze3d.platform.NativeImage.read(img);
            texW = ni.getWidth();
            texH = ni.getHeight();
            // Each load takes a new location name, so a texture released by an earlier screen is
            // never reused by a later one.
            decreeTex = ResourceLocation.fromNamespaceAndPath("sos", "decree_view_" + (texSeq++));
            net.minecraft.client.Minecraft.getInstance().getTextureManager()
                    .register(decreeTex, new DynamicTexture(ni));
        } catch (Exception ignored) {
            decreeTex = null;
        }
    }

    @Override
    public void removed() {
        // Null when there was no image or decoding failed, so there is nothing to release.
        if (decreeTex != null) {
            net.minecraft.client.Minecraft.getInstance().getTextureManager().release(decreeTex);
        }
        super.removed();
    }

    /** Where the posting form starts (4 fields + rank + buttons). */
    private int formTop() { return top + PANEL_H - 150; }

    /** How many mission rows can be drawn before they collide with the posting form. */
    private int maxRows() {
        // Example for a poster: formTop is top+222, so bottom is top+202 and (202-64)/30 gives 4
        // rows. For a non-poster, (334-64)/30 gives 9. At least one row is always allowed.
        int bottom = data.canPost() ? formTop() - 20 : top + PANEL_H - 38;
        return Math.max(1, (bottom - (top + LIST_TOP)) / LIST_ROW);
    }

    /** Missions actually drawn this frame (capped to fit; surplus shown as a "+N more" note). */
    private int visibleCount() { return Math.min(data.missions().size(), maxRows()); }

    @Override
    protected void init() {
        left = (width - PANEL_W) / 2;
        top = (height - PANEL_H) / 2;
        int x = left + PAD;
        // (320-28-6)/2 = 143, so the two tabs and their 6px gap fill the inner width.
        int tabW = (PANEL_W - PAD * 2 - 6) / 2;
        tabButton(x, tabW, "Missions", 0);
        tabButton(x + tabW + 6, tabW, "Image", 1);

        if (tab == 0) {
            initMissions(x);
        } else {
            initImage(x);
        }
    }

    private void tabButton(int x, int w, String name, int id) {
        addRenderableWidget(Button.builder(
                Component.literal(tab == id ? "[" + name + "]" : name).withStyle(ChatFormatting.BOLD),
                b -> { tab = id; rebuildWidgets(); }).bounds(x, top + 28, w, ROW).build());
    }

    private void initMissions(int x) {
        if (data.canPost()) {
            // One "Done" button per missions row that's actually shown (see visibleCount()).
            int shown = visibleCount();
            // Buttons are built for the same first N missions that renderMissions draws, so button
            // i lines up with row i.
            for (int i = 0; i < shown; i++) {
                final String id = data.missions().get(i).id();
                addRenderableWidget(Button.builder(Component.literal("Done"),
                        b -> Network.toServer(new BoardActionMsg(data.pos(), "REMOVE", id, "", "", "", 0)))
                        .bounds(left + PANEL_W - PAD - 48, top + LIST_TOP - 1 + i * LIST_ROW, 48, 16).build());
            }
            // Form rows sit at fy, +22, +44 and +66, and the rank/Post/Close row at +104. The rank
            // label is drawn at fy+92.
            int fy = formTop(); int w = PANEL_W - PAD * 2;
            title = box(x, fy, w, "Target / title");
            location = box(x, fy + 22, w, "Location");
            reward = box(x, fy + 44, w, "Reward");
            details = box(x, fy + 66, w, "Where to find what they need");
            // Which rank is allowed to see/take this — typed straight in (0 = everyone, or a specific rank
            // number). Digits only.
            viewRank = box(x, fy + 104, 40, "0");
            viewRank.setValue("0");
            viewRank.setMaxLength(3);
            // Any edit that would leave a non-digit or more than three digits is rejected, so the
            // rank ranges from 0 to 999.
            viewRank.setFilter(s -> s.matches("\\d{0,3}")); // digits only — an empty box reads as 0
            addRenderableWidget(Button.builder(Component.literal("Post Mission").withStyle(ChatFormatting.BOLD),
                    b -> post()).bounds(x + 48, fy + 104, 140, ROW).build());
            // Close beside Post — the bottom row under the list would overlap a full missions list.
            addRenderableWidget(Button.builder(Component.literal("Close").withStyle(ChatFormatting.BOLD),
                    b -> onClose()).bounds(x + 48 + 140 + 6, fy + 104, w - (48 + 140 + 6), ROW).build());
        } else {
            addRenderableWidget(Button.builder(Component.literal("Close").withStyle(ChatFormatting.BOLD),
                    b -> onClose()).bounds(left + PANEL_W - PAD - 110, top + PANEL_H - 28, 110, 20).build());
        }
    }

    private void initImage(int x) {
        if (data.canPost()) {
            int w = PANEL_W - PAD * 2;
            // The decree's caption, drawn above the image.
            decreeTitle = new EditBox(font, x, top + 66, w, ROW, Component.literal("Decree caption"));
            decreeTitle.setMaxLength(64);
            decreeTitle.setValue(data.decreeTitle());
            decreeTitle.setHint(Component.literal("Decree caption (optional)").withStyle(ChatFormatting.DARK_GRAY));
            addRenderableWidget(decreeTitle);
            addRenderableWidget(Button.builder(Component.literal("Clear Decree").withStyle(ChatFormatting.BOLD),
                    b -> Network.toServer(new PostDecreeMsg(data.pos(), "", new byte[0])))
                    .bounds(x, top + PANEL_H - 28, 120, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Close").withStyle(ChatFormatting.BOLD),
                b -> onClose()).bounds(left + PANEL_W - PAD - 110, top + PANEL_H - 28, 110, 20).build());
    }

    private EditBox box(int x, int y, int w, String hint) {
        EditBox e = new EditBox(font, x, y, w, ROW, Component.literal(hint));
        e.setMaxLength(120);
        e.setHint(Component.literal(hint).withStyle(ChatFormatting.DARK_GRAY));
        addRenderableWidget(e);
        return e;
    }

    // ---- Image tab -------------------------------------------------------

    private static final int MAX_IMG_DIM = 384;

    /**
     * Dragging an image file onto this window lands here. The newest decree simply replaces the old one.
     */
    @Override
    public void onFilesDrop(java.util.List<Path> files) {
        // Drops are ignored unless the Image tab is open and this player can post; only the first
        // dropped file is used.
        if (tab != 1 || !data.canPost() || files.isEmpty()) return;
        try {
            byte[] raw = java.nio.file.Files.readAllBytes(files.get(0));
            byte[] png = downscaleToPng(asPng(raw), MAX_IMG_DIM);
            // The 512 KiB cap applies to the re-encoded PNG, not to the dropped file.
            if (png.length > OpenBoardMsg.MAX_DECREE_BYTES) {
                flash("Image too detailed even when shrunk - try a simpler one.");
                return;
            }
            Network.toServer(new PostDecreeMsg(data.pos(), decreeTitle != null ? decreeTitle.getValue() : "", png));
            // Shown as soon as the message is sent; it does not wait for any reply.
            flash("Decree posted.");
        } catch (Exception ex) {
            // Read, decode and encode failures all land here.
            flash("That file isn't a readable image (PNG / JPG).");
        }
    }

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    /** NativeImage reads PNG only, so any other file (a JPG) is re-encoded as PNG through javax.imageio first. */
    private static byte[] asPng(byte[] raw) throws java.io.IOException {
        if (java.util.Arrays.equals(raw, 0, Math.min(8, raw.length), PNG_SIGNATURE, 0, 8)) return raw;
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(raw));
        if (img == null) throw new java.io.IOException("Not a readable image");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Shrink to fit maxDim (never upscale) and re-encode as PNG; images already within the cap are re-encoded as-is. */
    private static byte[] downscaleToPng(byte[] raw, int maxDim) throws java.io.IOException {
        com.mojang.blaze3d.platform.NativeImage src = com.mojang.blaze3d.platform.NativeImage.read(raw);
        try {
            int w = src.getWidth(), h = src.getHeight();
            // An image already within the cap keeps its size but is still re-encoded as PNG.
            if (w <= maxDim && h <= maxDim) return src.asByteArray(); // already small — no resampling
            // Example: a 1000x500 image with maxDim 384 gives scale 0.384, so 384x192.
            float scale = Math.min((float) maxDim / w, (float) maxDim / h);
            // Math.max(1) keeps a very thin image from collapsing to zero width or height.
            int nw = Math.max(1, (int) (w * scale)), nh = Math.max(1, (int) (h * scale));
            com.mojang.blaze3d.platform.NativeImage dst =
                    new com.mojang.blaze3d.platform.NativeImage(nw, nh, false);
            try {
                for (int y = 0; y < nh; y++) {
                    // Nearest-neighbour sampling. The long product avoids int overflow on large
                    // images, and min clamps to the last row.
                    int sy = Math.min(h - 1, (int) ((long) y * h / nh));
                    for (int x = 0; x < nw; x++) {
                        int sx = Math.min(w - 1, (int) ((long) x * w / nw));
                        dst.setPixelRGBA(x, y, src.getPixelRGBA(sx, sy));
                    }
                }
                return dst.asByteArray();
            } finally { dst.close(); }
        } finally { src.close(); }
    }

    /** Status line for the Image tab (bad drop, success, size refusal) — shown until the next attempt. */
    private String drop = "";

    private void flash(String s) { drop = s; }

    private void post() {
        // A blank title posts nothing and gives no feedback.
        if (title.getValue().isBlank()) return;
        int rank;
        // An empty rank box fails to parse and falls back to 0 (everyone).
        try { rank = Integer.parseInt(viewRank.getValue().trim()); } catch (Exception ex) { rank = 0; }
        Network.toServer(new BoardActionMsg(data.pos(), "POST", title.getValue(),
                location.getValue(), reward.getValue(), details.getValue(), rank));
    }

    @Override
    public boolean isPauseScreen() { return false; }

    /** super.render draws this first, so the widgets draw on top of the panel. */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float pt) {
        super.renderBackground(g, mouseX, mouseY, pt);
        g.fill(left, top, left + PANEL_W, top + PANEL_H, 0xCC0E1208);
        g.renderOutline(left, top, PANEL_W, PANEL_H, 0xFF8AA060);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float pt) {
        super.render(g, mouseX, mouseY, pt);
        g.drawCenteredString(font, Component.literal("Bulletin Board").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD), width / 2, top + 10, 0xFFFFFF);

        int x = left + PAD;
        if (tab == 0) {
            renderMissions(g, x);
        } else {
            renderImage(g, x);
        }
    }

    private void renderMissions(GuiGraphics g, int x) {
        Ui.label(g, font, "Available missions:", x, top + LIST_TOP - 14, 0xD8E8C8);
        if (data.missions().isEmpty()) {
            Ui.label(g, font, "(no missions posted)", x, top + LIST_TOP, 0x7C8A94);
        } else {
            // Clamp long titles/details and stop rows before the posting form so nothing wraps through the bottom edge.
            int shown = visibleCount();
            // Works out to 320-14-48-14-6 = 238px, which stops the title 6px short of the Done
            // column.
            int titleMaxW = left + PANEL_W - PAD - 48 - x - 6; // keep the titles clear of the Done buttons down the right
            // Width is 286px; the second line is also indented 6px.
            int lineMaxW = PANEL_W - PAD * 2 - 6;
            for (int i = 0; i < shown; i++) {
                OpenBoardMsg.MissionView m = data.missions().get(i);
                int ry = top + LIST_TOP + i * LIST_ROW;
                // Rank-restricted missions get a short tag after the title; rank 0 (everyone) gets none.
                String tag = m.rank() == 0 ? "" : "  [rank " + m.rank() + " only]";
                Ui.drawClipped(g, font, Component.literal(m.title() + tag).withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD), x, ry, titleMaxW, 0xFFFFFF);
                String line2 = m.location() + (m.reward().isBlank() ? "" : "  -  reward: " + m.reward());
                Ui.label(g, font, font.plainSubstrByWidth(line2, lineMaxW), x + 6, ry + 11, 0xC8D0C0);
            }
            // Missions cut off by maxRows(); they get no row and no Done button.
            int extra = data.missions().size() - shown;
            if (extra > 0) {
                Ui.label(g, font, "+ " + extra + " more (mark some Done to free space)",
                        x, top + LIST_TOP + shown * LIST_ROW, 0x9AA6A0);
            }
        }
        if (data.canPost()) {
            int fy = formTop();
            g.drawString(font, Component.literal("Post a mission:").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD), x, fy - 14, 0xFFFFFF);
            Ui.label(g, font, "Show to rank (0 = everyone):", x, fy + 92, 0xC8D0C0);
        }
    }

    private void renderImage(GuiGraphics g, int x) {
        boolean poster = data.canPost();
        // The caption sits under the caption box — leave room for it when someone can post.
        int capTop = poster ? top + 90 : top + LIST_TOP;
        String cap = data.decreeTitle();
        if (cap != null && !cap.isBlank()) {
            g.drawCenteredString(font, Component.literal(cap).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                    width / 2, capTop, 0xFFFFFF);
        }

        // Large, centered preview of the pinned decree, fitted to the area between the text and Close.
        int imgTop = capTop + 14, imgBottom = top + PANEL_H - 36;
        if (decreeTex != null) {
            int areaW = PANEL_W - PAD * 2, areaH = imgBottom - imgTop;
            // Fits the area while keeping the aspect ratio, and may upscale. Example for a poster:
            // the area is 292x232, so 384x192 scales by 292/384 to 292x146.
            float scale = Math.min((float) areaW / texW, (float) areaH / texH);
            int dw = Math.max(1, (int) (texW * scale)), dh = Math.max(1, (int) (texH * scale));
            // The image is centred horizontally and top-aligned.
            int ix = left + (PANEL_W - dw) / 2;
            g.blit(decreeTex, ix, imgTop, dw, dh, 0.0F, 0.0F, texW, texH, texW, texH);
        } else {
            Ui.label(g, font, "(no decree pinned)", x, imgTop + 6, 0x7C8A94);
        }

        if (poster) {
            Ui.label(g, font, "Drag an image (PNG/JPG) from a folder onto this window.",
                    x, top + LIST_TOP - 14, 0xC8D0C0);
        }
        if (!drop.isEmpty()) {
            // Drawn at top+322, just above the bottom buttons.
            Ui.label(g, font, drop, x, top + PANEL_H - 50, 0xC8B86A);
        }
    }

}
