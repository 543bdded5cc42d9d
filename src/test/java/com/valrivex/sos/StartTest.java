/*
 * Checks that booting the mod on the host registers its items and blocks under the sos namespace.
 * It checks each network channel with its direction, and which items each creative tab lists, in
 * order. Registry keys, channel paths and item ids are compared as plain strings.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Boot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** Job 1: the host loads the mod. */
class StartTest extends HostTest {

    /**
     * Reduces stacks to their item registry paths (without namespace) so tab contents compare as
     * strings.
     */
    private static List<String> ids(List<net.minecraft.world.item.ItemStack> stacks) {
        return stacks.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
    }

    @Test
    void bootRegistersItemsBlocksChannelsAndTabs() {
        // Every listed item must be registered under the sos namespace, and the id is given as the
        // failure message.
        for (String item : List.of("hood", "poison_vial", "antidote", "concealed_blade", "forged_signet", "visage",
                "wax_impression", "cache", "oathstone", "bulletin_board", "saboteur_charge")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("sos", item)), item);
        }
        // Only these four also exist as blocks.
        for (String block : List.of("cache", "oathstone", "bulletin_board", "saboteur_charge")) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.fromNamespaceAndPath("sos", block)), block);
        }

        Map<String, String> channels = new LinkedHashMap<>();
        // Each channel's path is paired with its flow direction's enum name.
        NetworkRegistry.CHANNELS.forEach((id, c) -> channels.put(id.getPath(), c.flow().name()));
        // Map equality checks the exact set of channels and directions but not their order.
        assertEquals(Map.of("open_oathstone", "CLIENTBOUND", "oathstone_action", "SERVERBOUND", "open_board", "CLIENTBOUND",
                "board_action", "SERVERBOUND", "post_decree", "SERVERBOUND", "recognize", "SERVERBOUND",
                "frame_sync", "CLIENTBOUND", "gaze_report", "SERVERBOUND", "suspicion", "CLIENTBOUND"), channels);

        // List equality checks each tab's contents and their order.
        assertEquals(List.of("hood", "poison_vial", "antidote", "forged_signet", "visage", "wax_impression"),
                ids(Boot.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES)));
        assertEquals(List.of("concealed_blade"), ids(Boot.TABS.get(CreativeModeTabs.COMBAT)));
        assertEquals(List.of("cache", "oathstone", "bulletin_board"), ids(Boot.TABS.get(CreativeModeTabs.FUNCTIONAL_BLOCKS)));
        assertEquals(List.of("saboteur_charge"), ids(Boot.TABS.get(CreativeModeTabs.REDSTONE_BLOCKS)));
    }
}
