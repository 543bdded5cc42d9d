/*
 * Boots the mod once per JVM by building a mod event bus, constructing the mod's main class on it
 * and hooking three annotated subscriber classes to the bus their annotation names. It then
 * replays the loading events in a fixed order: registries, network payloads, creative tab
 * contents, client setup, render layers, item colours and model baking. The static modBus and TABS
 * are the state this leaves for main and the tests. main only reads that state and the registries
 * and prints a summary.
 */
package example;

import com.valrivex.sos.SecretOrders;
import com.valrivex.sos.client.ClientEvents;
import com.valrivex.sos.client.ClientSetup;
import com.valrivex.sos.event.SosEvents;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The start: loads Secret Orders the way the game and NeoForge do (the host's part, on the stand-in host in
 * stubs/), then prints what loaded. The tests boot through {@link #load()} too, once per JVM.
 */
public final class Boot {
    private Boot() {}

    /**
     * Set on the first load() and never cleared, so it also serves as the "already loaded" flag.
     */
    public static IEventBus modBus;
    /** Each creative tab's entries, in the order the mod accepted them. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();

    /**
     * Being synchronized, a second caller waits for a first load in progress to finish and then
     * returns at once through the null check.
     */
    public static synchronized void load() {
        if (modBus != null) return;
        modBus = BusBuilder.builder().build();
        new SecretOrders(modBus, new ModContainer(SecretOrders.MODID));
        // Each subscriber goes to the mod bus when its annotation says MOD and to NeoForge's game
        // bus otherwise, matching where its events will be posted.
        for (Class<?> c : List.of(ClientSetup.class, SosEvents.class, ClientEvents.class)) {
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        Items.AIR.asItem(); // the game's own blocks and items are in place before the mod's
        // One RegisterEvent per built-in registry, in the order the root registry lists them; the
        // mod's deferred registers fill their entries here.
        BuiltInRegistries.REGISTRY.forEach((key, registry) -> modBus.post(new RegisterEvent(key, registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            // post hands back the event, so the entries the mod added are read off it and kept per
            // tab in tab order.
            TABS.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
        }
        modBus.post(new FMLClientSetupEvent());
        Minecraft mc = Minecraft.getInstance();
        modBus.post(new EntityRenderersEvent.AddLayers(mc.getEntityRenderDispatcher().getSkinMap()));
        modBus.post(new RegisterColorHandlersEvent.Item(mc.getItemColors()));
        // Every block and item gets a placeholder model first, so the baking event below always
        // finds an entry to wrap or replace.
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        // Blocks are keyed with the empty variant and items with the inventory variant.
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) models.put(new ModelResourceLocation(id, ""), model(id, "block/"));
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) models.put(ModelResourceLocation.inventory(id), model(id, "item/"));
        // The mod may swap entries in this map (the cache's model wrapper, say) before the
        // renderer takes it, so the order of these two lines matters.
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        mc.getBlockRenderer().setModels(models);
    }

    /** A baked model: one quad on the block's or item's own texture. */
    private static BakedModel model(ResourceLocation id, String folder) {
        // For id "sos:cache" and folder "block/" the quad's texture is "sos:block/cache".
        return new SimpleBakedModel(List.of(new BakedQuad(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), folder + id.getPath()))));
    }

    public static void main(String[] args) {
        load();
        System.out.println("Secret Orders loaded.");
        // Only ids in the mod's own namespace are listed, each with the path of the registry that
        // holds it.
        BuiltInRegistries.REGISTRY.forEach((key, registry) -> registry.keySet().stream()
                .filter(id -> id.getNamespace().equals(SecretOrders.MODID))
                .forEach(id -> System.out.println("  registered " + key.location().getPath() + " " + id)));
        NetworkRegistry.CHANNELS.forEach((id, channel) -> System.out.println("  payload " + id + " " + channel.flow()));
        TABS.forEach((tab, entries) -> {
            // Tabs the mod added nothing to are skipped.
            if (!entries.isEmpty()) System.out.println("  tab " + tab.location().getPath() + ": "
                    + entries.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList());
        });
        // The path is only resolved against the working directory and printed; nothing here reads
        // or writes the file.
        System.out.println("  config " + Path.of("config", SecretOrders.MODID + "-common.toml").toAbsolutePath());
    }
}
