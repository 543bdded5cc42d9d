/*
 * Tests poisoned food on the test host: lace builds a laced item by crafting a poison vial with it
 * through the server's recipe manager, consume uses a stack from the main hand, and tick advances
 * the server. The first test follows one dose timeline through onset, repeated damage, blocked
 * healing, a hidden death message and the Antidote. The second checks the revealed death message.
 * Each test changes Config values and sets them back to fixed values in finally, so a failed
 * assertion does not leave them changed for later tests.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

/** Job 13: laced food, the delayed bite, blocked healing, the death message and the Antidote. */
class PoisonTest extends HostTest {

    /** Lace an item with a vial on the crafting grid. */
    static ItemStack lace(MinecraftServer server, ItemStack item) {
        // The vial goes in the centre slot (4) and the item in the bottom-right slot (8); the
        // other seven stay EMPTY.
        ItemStack[] grid = new ItemStack[9];
        Arrays.fill(grid, ItemStack.EMPTY);
        grid[4] = new ItemStack(SecretOrders.POISON_VIAL.get());
        grid[8] = item;
        CraftingInput input = CraftingInput.of(3, 3, Arrays.asList(grid));
        // orElseThrow fails the test outright if no recipe matches this layout.
        return server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, server.overworld())
                .orElseThrow().value().assemble(input, server.registryAccess());
    }

    private void consume(ServerPlayer p, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.use(server.overworld(), p, InteractionHand.MAIN_HAND);
    }

    @Test
    void lacedBreadBitesAfterOnsetBlocksHealingKillsQuietlyAndTheAntidoteCures() {
        // One second of onset is 20 ticks.
        Config.POISON_ONSET_SECONDS.set(1);
        try {
            ServerPlayer eater = join("Eater", 0, 64, 0), cured = join("Cured", 4, 64, 0);
            consume(eater, lace(server, new ItemStack(Items.BREAD)));
            consume(cured, lace(server, new ItemStack(Items.BREAD)));
            // 32 ticks cover eating the bread, then 19 of the 20 onset ticks pass, so health is
            // still full.
            tick(32 + 19);
            assertEquals(20F, eater.getHealth());
            // The 20th onset tick lands the first 2-point dose on both players.
            tick(1);
            assertEquals(18F, eater.getHealth());
            assertEquals(18F, cured.getHealth());

            consume(cured, new ItemStack(SecretOrders.ANTIDOTE.get()));
            tick(39);
            cured.attack(eater);
            assertEquals(17F, eater.getHealth());
            // 39 + 1 ticks make 40 since the first dose, so the second dose takes 17 to 15 while
            // cured, who had the Antidote, stays at 18.
            tick(1);
            assertEquals(15F, eater.getHealth(), "the dose ignores the hurt cooldown");
            // Healing is blocked while poisoned, so heal(4) leaves 15.
            eater.heal(4);
            assertEquals(15F, eater.getHealth());

            // Six more 40-tick doses take 12 points (15 to 3), the extra 10 ticks leave 30 before
            // the next dose, and the punch takes 3 to 2.
            tick(40 * 6 + 10);
            cured.attack(eater);
            assertEquals(2F, eater.getHealth());
            // 30 ticks reach the next dose, whose 2 points kill.
            tick(30);
            assertTrue(eater.isDeadOrDying());
            assertEquals(18F, cured.getHealth());
            // POISON_DEATH_REVEALED is false here, so the message does not name the poison.
            assertTrue(chat(cured).contains("Eater suddenly collapsed"), chat(cured).toString());
        } finally {
            Config.POISON_ONSET_SECONDS.set(180);
        }
    }

    @Test
    void deathSpellsOutThePoisonWhenConfigured() {
        Config.POISON_ONSET_SECONDS.set(0);
        Config.POISON_DAMAGE_PER_DOSE.set(20.0);
        Config.POISON_DEATH_REVEALED.set(true);
        try {
            ServerPlayer eater = join("Taster", 0, 64, 0);
            consume(eater, lace(server, new ItemStack(Items.BREAD)));
            // With onset 0, the 20-point dose lands as the 32-tick eat ends and kills from full
            // health.
            tick(32);
            assertTrue(eater.isDeadOrDying());
            assertEquals("Taster succumbed to a deadly poison", chat(eater).get(chat(eater).size() - 1));
        } finally {
            Config.POISON_ONSET_SECONDS.set(180);
            Config.POISON_DAMAGE_PER_DOSE.set(2.0);
            Config.POISON_DEATH_REVEALED.set(false);
        }
    }
}
