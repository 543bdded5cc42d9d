/*
 * These tests cover the disguise on the server. `hood` puts a hood in the head slot, `frame`
 * equips a forged signet holding a name and uses it so the player passes as that name, and `kill`
 * attacks until the victim dies. The tests check the display name, the armour rule, the chat lines
 * every listener receives, the kill messages and the witness feedback sent to the killer.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrivex.sos.util.Recognition;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Jobs 3 to 5 on the server: the hooded name, hooded and framed chat, kills and their witnesses. */
class DisguiseTest extends HostTest {

    static void hood(ServerPlayer p) { p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(SecretOrders.HOOD.get())); }

    static void frame(ServerPlayer p, String name) {
        ItemStack signet = new ItemStack(SecretOrders.FORGED_SIGNET.get());
        // The name must be set on the signet before the use, since the framing tests expect the
        // use to apply it.
        signet.set(ModComponents.FRAMED_NAME.get(), name);
        p.setItemSlot(EquipmentSlot.MAINHAND, signet);
        signet.use(p.level(), p, InteractionHand.MAIN_HAND);
    }

    private static void kill(ServerPlayer killer, ServerPlayer victim) {
        while (victim.isAlive()) {
            // The invulnerability is reset before each swing so that every attack lands, instead
            // of being ignored during the hurt cooldown.
            victim.invulnerableTime = 0;
            killer.attack(victim);
        }
    }

    @Test
    void hoodHidesTheNameUntilArmourBreaksItWhenConfigured() {
        ServerPlayer alice = join("Alice", 0, 64, 0);
        hood(alice);
        // By default, armour leaves the hood in force and no warning is sent.
        alice.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        assertEquals("a hooded figure", alice.getDisplayName().getString());
        assertNull(lastActionBar(alice));

        // With the config on, the hood hides the name only without armour; putting a chestplate on
        // restores the real name and warns the wearer. The finally block restores the default.
        Config.HOOD_REQUIRES_NO_ARMOR.set(true);
        try {
            alice.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
            assertEquals("a hooded figure", alice.getDisplayName().getString());
            alice.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
            assertEquals("Alice", alice.getDisplayName().getString());
            assertEquals("Your armour betrays the hood - it hides nothing while you wear it.", lastActionBar(alice));
        } finally {
            Config.HOOD_REQUIRES_NO_ARMOR.set(false);
        }
    }

    @Test
    void hoodedAndFramedChatNeverCarriesTheRealName() {
        ServerPlayer alice = join("Alice", 0, 64, 0), bob = join("Bob", 2, 64, 0);
        hood(alice);
        alice.connection.handleChat("meet at dusk");
        bob.connection.handleChat("who said that?");
        frame(alice, "Dave");
        alice.connection.handleChat("it was me");
        // Speaker and listener receive identical lines, so the hooded or framed name replaces the
        // real one before the line goes out.
        for (ServerPlayer p : List.of(alice, bob)) {
            assertEquals(List.of("<a hooded figure> meet at dusk", "<Bob> who said that?", "<Dave> it was me"), chat(p));
        }
    }

    @Test
    void hoodedKillIsNamedOnlyToABystanderWhoHoldsTheKillerRevealed() {
        // Carol faces south toward Alice 3 blocks away and is the only player with a client
        // gazing; Bob is the victim and Dan stands off to the side.
        ServerPlayer carol = join("Carol", 0, 64, 0), alice = join("Alice", 0, 64, 3), bob = join("Bob", 0, 64, 4),
                dan = join("Dan", 6, 64, 4);
        hood(alice);
        Minecraft mc = Minecraft.getInstance();
        mc.connect(carol);
        // The loop covers a full reveal plus the whole witness window plus one tick (with
        // defaults, 120 + 600 + 1 = 721 ticks). Carol therefore counts as a witness only because
        // her continued stare kept refreshing the sighting.
        for (int i = 0; i < Config.gazeRevealTicks() + 20 * Config.WITNESS_MEMORY_SECONDS.get() + 1; i++) {
            mc.tick();
            server.tick();
        }

        kill(alice, bob);
        assertTrue(chat(carol).contains("You recognise the hooded killer: Alice"), chat(carol).toString());
        assertEquals("1 witness saw your face!", lastActionBar(alice));
        // The victim and the bystander get only the generic death line, which names no killer.
        for (ServerPlayer p : List.of(bob, dan)) {
            assertTrue(chat(p).contains("Bob was slain by a hooded figure"));
            assertFalse(chat(p).stream().anyMatch(line -> line.contains("Alice")), chat(p).toString());
        }
    }

    @Test
    void witnessesNeedARecentSightingWithinTheRadiusAndAFrameTakesTheBlame() {
        ServerPlayer alice = join("Alice", 0, 64, 0), bob = join("Bob", 1, 64, 0), eve = join("Eve", -1, 64, 0),
                far = join("Far", 12, 64, 12), stale = join("Stale", 0, 64, 5), edge = join("Edge", 0, 64, -5);
        hood(alice);
        long window = 20L * Config.WITNESS_MEMORY_SECONDS.get();
        // Far's sighting is fresh but Far stands outside the witness radius; Stale's sighting is
        // one tick older than Edge's later one, which still counts.
        Recognition.note(alice.getUUID(), far.getUUID(), 0);
        Recognition.note(alice.getUUID(), stale.getUUID(), -window - 1);
        kill(alice, bob);
        assertEquals("No witnesses. The deed is clean.", lastActionBar(alice));

        // A sighting exactly one window old still counts, so the window includes its boundary.
        Recognition.note(alice.getUUID(), edge.getUUID(), -window);
        frame(alice, "Dave");
        // Framed as Dave, the killer is told the blame falls on Dave, and the witness recognises
        // Dave rather than Alice.
        kill(alice, eve);
        assertEquals("The blame falls on Dave.", lastActionBar(alice));
        assertTrue(chat(edge).contains("You recognise the killer: Dave"));
        for (ServerPlayer p : List.of(far, stale)) assertFalse(chat(p).stream().anyMatch(l -> l.contains("recognise")));
    }
}
