package com.valrivex.sos.client;

import com.valrivex.sos.Config;
import com.valrivex.sos.item.ConcealedBladeItem;
import com.valrivex.sos.item.VisageItem;
import com.valrivex.sos.util.Anonymity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ResolvableProfile;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;

/**
 * Client-only events: tick hooks, nametag overrides for framed, disguised and anonymous players, and the
 * Suspicion readout.
 */
@EventBusSubscriber(modid = "sos", value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        GazeTracker.clientTick();
        ClientSuspicion.tick();
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        // Nametags of non-player entities are left untouched.
        if (!(event.getEntity() instanceof Player p)) return;
        // A frame override set for this player replaces the nametag text.
        String framed = ClientFrames.get(p.getUUID());
        // Precedence: a frame wins over a Visage name, which wins over anonymity.
        if (framed != null) {
            event.setContent(Component.literal(framed));
            return;
        }
        // Visage: the worn face's name stands in only until the gaze-line reveal reaches full.
        if (VisageItem.disguiseActive(p) && GazeTracker.reveal(p) < 1.0f) {
            ResolvableProfile prof = VisageItem.wornProfile(p);
            String nm = prof != null ? prof.name().orElse(null) : null;
            if (nm != null && !nm.isEmpty()) {
                event.setContent(Component.literal(nm));
                return;
            }
        }
        if (Anonymity.isAnonymous(p)) {
            // Reached only when neither a frame nor a Visage name replaced the text.
            event.setCanRender(TriState.FALSE);
        }
    }

    /**
     * A discreet Suspicion readout for whoever carries something that can be spotted (anonymity / Visage /
     * the Concealed Blade). It appears only while that someone is actually being watched — so you never see
     * your own number unprompted — and it turns red once the reveal threshold is reached.
     */
    @SubscribeEvent
    public static void onRenderGui(net.neoforged.neoforge.client.event.RenderGuiEvent.Post event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        net.minecraft.client.player.LocalPlayer player = mc.player;
        if (player == null) return;
        boolean carries = Anonymity.isAnonymous(player) || VisageItem.disguiseActive(player)
                || ConcealedBladeItem.isHiddenInHand(player);
        if (!carries) return;
        float s = ClientSuspicion.max();
        if (s <= 0f) return;                          // unwatched — nothing worth flashing up

        // Clamped to 1..100 so any nonzero suspicion reads at least 1%.
        int pct = Math.max(1, Math.min(100, Math.round(s * 100)));
        // Threshold as a percentage, never below 1. Example: 0.75 gives 75, so red is 75+, amber
        // 55-74 and yellow below 55.
        int thrPct = Math.max(1, Math.round(Config.GAZE_REVEAL_THRESHOLD.get().floatValue() * 100));
        int color = pct >= thrPct ? 0xFFFF5555 : pct >= thrPct - 20 ? 0xFFFFAA33 : 0xFFFFE066;

        net.minecraft.client.gui.GuiGraphics g = event.getGuiGraphics();
        String txt = "Suspicion  " + com.valrivex.sos.util.SAHud.bar(pct) + "  " + pct + "%";
        int w = mc.font.width(txt);
        // Centred horizontally, 64px above the bottom of the screen.
        int x = (g.guiWidth() - w) / 2, y = g.guiHeight() - 64;
        g.drawString(mc.font, Component.literal(txt)
                .withStyle(net.minecraft.ChatFormatting.BOLD), x, y, color);
    }
}
