package com.valrivex.sos.client;

import com.valrivex.sos.ModComponents;
import com.valrivex.sos.SecretOrders;

import java.util.Map;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.DyedItemColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

/**
 * MOD bus: these are registration and lifecycle events, not game events.
 */
@EventBusSubscriber(modid = "sos", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Every player model variant gets the layer, not just the default skin.
        for (PlayerSkin.Model model : event.getSkins()) {
            if (event.getSkin(model) instanceof PlayerRenderer renderer) {
                renderer.addLayer(new HoodSilhouetteLayer(renderer));
                renderer.addLayer(new VisageLayer(renderer));
            }
        }
    }

    /** Tint the hood's cloth layer by its dyed color (same approach as the leather armor item). */
    @SubscribeEvent
    public static void onItemColors(RegisterColorHandlersEvent.Item event) {
        // Tint index 0 is the cloth: the dyed color is forced opaque, defaulting to 0x1D1D21.
        // Other indices return -1, meaning untinted.
        event.register((stack, tint) ->
                        tint > 0 ? -1 : 0xFF000000 | DyedItemColor.getOrDefault(stack, 0x1D1D21),
                SecretOrders.HOOD.get());
    }

    /** Client-only item overrides. {@code sos:revealed} is 1 when the blade is shown and 0 while it is hidden in hand. */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread rather than running it on the
        // parallel setup thread.
        event.enqueueWork(() -> ItemProperties.register(SecretOrders.CONCEALED_BLADE.get(),
                ResourceLocation.fromNamespaceAndPath("sos", "revealed"),
                (stack, level, entity, seed) -> {
                    // Identity comparison: only the exact stack instance in a hand counts.
                    boolean inHand = entity != null
                            && (entity.getMainHandItem() == stack || entity.getOffhandItem() == stack);
                    if (!inHand) return 1F; // open view outside hands (slots, drops, frames)
                    // A game-time tick; the default 0 means no forced reveal window.
                    long until = stack.getOrDefault(ModComponents.REVEALED_UNTIL.get(), 0L);
                    if (level != null && level.getGameTime() < until) return 1F; // forced reveal window
                    return (entity instanceof Player holder && GazeTracker.effectiveReveal(holder) > 0F)
                            ? 1F : 0F; // the draw is all-or-nothing: anything above zero is a glimpse
                }));
    }

    /** Swap the cache item's baked model for the CacheBakedModel wrapper around it. */
    @SubscribeEvent
    public static void onModifyBaking(ModelEvent.ModifyBakingResult event) {
        Map<ModelResourceLocation, BakedModel> models = event.getModels();
        for (var entry : models.entrySet()) {
            var key = entry.getKey();
            // Wraps every model location whose id is sos:cache, whatever its variant.
            if (key.id().getNamespace().equals("sos") && key.id().getPath().equals("cache")) {
                entry.setValue(new CacheBakedModel(entry.getValue()));
            }
        }
    }
}
