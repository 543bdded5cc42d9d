/*
 * These tests check the concealed blade's ambush damage, its client reveal window and the poison
 * it carries, all through server-side attacks. `armed` places the attacker at z = -2 with a blade
 * in the main hand. Because players join facing south, a victim joined at z = 0 then has the
 * attacker behind them. `revealed` reads the blade's sos:revealed item property through the
 * connected client.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrivex.sos.poison.PoisonManager;
import com.valrivex.sos.util.Recognition;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 14: the ambush bonus, the reveal window and the laced blade's silent dose. */
class ConcealedBladeTest extends HostTest {

    private ServerPlayer armed(String name, ItemStack blade) {
        ServerPlayer p = join(name, 0, 64, -2);
        p.setItemInHand(InteractionHand.MAIN_HAND, blade);
        return p;
    }

    private static float revealed(Minecraft mc) {
        ItemStack held = mc.player.getMainHandItem();
        return ItemProperties.getProperty(held, ResourceLocation.fromNamespaceAndPath("sos", "revealed"))
                .call(held, mc.level, mc.player, 0);
    }

    @Test
    void strikeFromBehindAmbushesAndOpensTheRevealWindow() {
        ServerPlayer attacker = armed("Blade", new ItemStack(SecretOrders.CONCEALED_BLADE.get()));
        ServerPlayer back = join("Back", 0, 64, 0), front = join("Front", 10, 64, 0);
        attacker.attack(back);
        // Worked example: 20 health, minus 6 base damage, minus the 8 ambush bonus, leaves 6.
        assertEquals(20F - 6F - 8F, back.getHealth());
        assertEquals("Ambush!", lastActionBar(attacker));

        // Front faces south from z = 0, so an attacker at z = 2 is in front: only the 6 base
        // damage lands and no action bar text is sent.
        attacker.setPos(10, 64, 2);
        attacker.connection.sent.clear();
        attacker.attack(front);
        assertEquals(14F, front.getHealth());
        assertTrue(actionBar(attacker).isEmpty());

        // With the behind rule turned off, even a frontal strike counts as an ambush; the finally
        // block restores the default for later tests.
        Config.AMBUSH_REQUIRE_BEHIND.set(false);
        try {
            ServerPlayer unhurt = join("Unhurt", 20, 64, 0);
            attacker.setPos(20, 64, 2);
            attacker.attack(unhurt);
            assertEquals(20F - 6F - 8F, unhurt.getHealth());
            assertEquals(List.of("Ambush!"), actionBar(attacker));
            // Clearing the invulnerability lets the second hit land, yet the action bar still
            // holds a single "Ambush!", so the repeat strike on the same target is not announced
            // as another ambush.
            unhurt.invulnerableTime = 0;
            attacker.attack(unhurt);
            assertEquals(List.of("Ambush!"), actionBar(attacker));
        } finally {
            Config.AMBUSH_REQUIRE_BEHIND.set(true);
        }

        Minecraft mc = Minecraft.getInstance();
        mc.connect(attacker);
        // The property reads 1 right after the ambush and falls to 0 after BLADE_REVEAL_TICKS
        // client ticks.
        assertEquals(1F, revealed(mc));
        for (int i = 0; i < Config.BLADE_REVEAL_TICKS.get(); i++) mc.tick();
        assertEquals(0F, revealed(mc));
    }

    @Test
    void lacedBladePoisonsOnlyInAHoodedUnwitnessedAmbush() {
        ServerPlayer attacker = armed("Hooded", PoisonTest.lace(server, new ItemStack(SecretOrders.CONCEALED_BLADE.get())));
        attacker.setItemSlot(EquipmentSlot.HEAD, new ItemStack(SecretOrders.HOOD.get()));
        ServerPlayer unseen = join("Unseen", 0, 64, 0);
        attacker.attack(unseen);
        // A hooded, unwitnessed ambush poisons the victim and uses up the blade's POISONED
        // component.
        assertTrue(PoisonManager.isPoisoned(unseen));
        assertFalse(attacker.getMainHandItem().has(ModComponents.POISONED.get()));

        // The blade is laced again so that the next strike has a dose it could spend.
        attacker.setItemInHand(InteractionHand.MAIN_HAND, PoisonTest.lace(server, attacker.getMainHandItem()));
        attacker.setPos(30, 64, -2);
        ServerPlayer seen = join("Seen", 30, 64, 0), bystander = join("Bystander", 33, 64, -4);
        // Noting that the bystander recognises the attacker at the current game time makes the
        // next strike a witnessed one.
        Recognition.note(attacker.getUUID(), bystander.getUUID(), server.overworld().getGameTime());
        attacker.attack(seen);
        // The witnessed strike still deals damage, but it poisons no one and the blade keeps its
        // dose.
        assertNotEquals(20F, seen.getHealth());
        assertFalse(PoisonManager.isPoisoned(seen));
        assertTrue(attacker.getMainHandItem().has(ModComponents.POISONED.get()));
    }
}
