/*
 * Tests the Forged Signet, Wax Impression and Visage. It crafts through the server's recipe
 * manager and drives items through use and interactOn. Naming follows one flow: a head's profile
 * name is copied into the signet by crafting. Using the signet frames the player under that name
 * for FRAME_DURATION_SECONDS, shown in the action bar and on a connected client. A Visage disguise
 * holds only while armour rules allow it. Config changes are restored in finally blocks.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.valrivex.sos.client.ClientFrames;
import com.valrivex.sos.item.VisageItem;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

/** Jobs 9 to 12: Forged Signet recipe and use, Wax Impression, Visage. */
class SignetVisageTest extends HostTest {

    /**
     * Each call gets a random UUID, so two heads with the same name still carry different
     * profiles.
     */
    private static ItemStack head(String name) {
        ItemStack h = new ItemStack(Items.PLAYER_HEAD);
        h.set(DataComponents.PROFILE, new ResolvableProfile(new GameProfile(UUID.randomUUID(), name)));
        return h;
    }

    /** Crafts the items laid out from slot 2 of a 3x3 grid; EMPTY when nothing matches. */
    private ItemStack craft(ItemStack... items) {
        ItemStack[] grid = new ItemStack[9];
        Arrays.fill(grid, ItemStack.EMPTY);
        // Item i goes to slot 2 + 2i: three items fill slots 2, 4 and 6, the anti-diagonal, and a
        // fourth lands in slot 8.
        for (int i = 0; i < items.length; i++) grid[2 + i * 2] = items[i];
        CraftingInput input = CraftingInput.of(3, 3, List.of(grid));
        // A grid that matches no recipe gives EMPTY, so tests can assert on isEmpty.
        return server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, server.overworld())
                .map(r -> r.value().assemble(input, server.registryAccess())).orElse(ItemStack.EMPTY);
    }

    private static ItemStack signet(String name) {
        ItemStack s = new ItemStack(SecretOrders.FORGED_SIGNET.get());
        // A null name leaves the signet blank, without FRAMED_NAME.
        if (name != null) s.set(ModComponents.FRAMED_NAME.get(), name);
        return s;
    }

    /**
     * The duration is set to 5 only around the use call, and the later 100-tick waits depend on
     * the frame keeping that 5 seconds after the value is restored.
     */
    private void useFor5s(ServerPlayer p) {
        int old = Config.FRAME_DURATION_SECONDS.get();
        Config.FRAME_DURATION_SECONDS.set(5);
        try {
            p.getMainHandItem().use(server.overworld(), p, InteractionHand.MAIN_HAND);
        } finally {
            Config.FRAME_DURATION_SECONDS.set(old);
        }
    }

    @Test
    void signetRecipeCopiesTheHeadsName() {
        ItemStack out = craft(new ItemStack(Items.PAPER), head("Victim"), new ItemStack(Items.GOLD_INGOT));
        assertTrue(out.is(SecretOrders.FORGED_SIGNET.get()));
        assertEquals("Victim", out.get(ModComponents.FRAMED_NAME.get()));

        // An extra gold ingot gives no match, nor does a head with no profile, nor an extra stone.
        assertTrue(craft(head("V"), new ItemStack(Items.GOLD_INGOT), new ItemStack(Items.PAPER),
                new ItemStack(Items.GOLD_INGOT)).isEmpty());
        assertTrue(craft(new ItemStack(Items.PLAYER_HEAD), new ItemStack(Items.GOLD_INGOT), new ItemStack(Items.PAPER)).isEmpty());
        assertTrue(craft(head("V"), new ItemStack(Items.GOLD_INGOT), new ItemStack(Items.PAPER),
                new ItemStack(Items.STONE)).isEmpty());
    }

    @Test
    void namedSignetFramesTheUserUntilTheNameFades() {
        ServerPlayer p = join("Framer", 0, 64, 0);
        // Connecting the client lets ClientFrames receive the framed name, which the check below
        // reads.
        Minecraft.getInstance().connect(p);
        p.setItemSlot(EquipmentSlot.MAINHAND, signet("Victim"));
        useFor5s(p);
        assertTrue(p.getMainHandItem().isEmpty());
        assertEquals("Victim", p.getDisplayName().getString());
        assertEquals("Victim", ClientFrames.get(p.getUUID()));

        // 100 ticks are the full 5 seconds: the opening message, a countdown from 4s to 1s, then
        // the fade message.
        tick(100);
        assertEquals(List.of("You now wear the name of Victim for 5s. Every kill is blamed on them.",
                "Wearing the name of Victim   (4s)", "Wearing the name of Victim   (3s)",
                "Wearing the name of Victim   (2s)", "Wearing the name of Victim   (1s)",
                "The borrowed name fades."), actionBar(p));
        // Once the name fades, the client entry is cleared and the real name shows again.
        assertNull(ClientFrames.get(p.getUUID()));
        assertEquals("Framer", p.getDisplayName().getString());
    }

    @Test
    void blankSignetRefusesAndCreativeKeepsTheSignet() {
        ServerPlayer p = join("Blank", 0, 64, 0);
        p.setItemSlot(EquipmentSlot.MAINHAND, signet(null));
        // A blank signet is refused and not consumed, so the count stays 1.
        p.getMainHandItem().use(server.overworld(), p, InteractionHand.MAIN_HAND);
        assertEquals("This signet is blank - forge it with a victim's head.", lastActionBar(p));
        assertEquals("Blank", p.getDisplayName().getString());
        assertEquals(1, p.getMainHandItem().getCount());

        // instabuild is the creative flag, under which the used signet stays in hand.
        p.getAbilities().instabuild = true;
        p.setItemSlot(EquipmentSlot.MAINHAND, signet("Victim"));
        useFor5s(p);
        assertEquals("Victim", p.getDisplayName().getString());
        assertEquals(1, p.getMainHandItem().getCount());
        // This runs the 5-second frame to its end within the test.
        tick(100);
    }

    @Test
    void waxImpressionTakesAPlayersHead() {
        ServerPlayer p = join("Thief", 0, 64, 0), mark = join("Mark", 1, 64, 0);
        // Selecting slot 0 makes the wax in the main hand sit in slot 0, where the head can be
        // placed once the wax is used up.
        p.getInventory().selected = 0;
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(SecretOrders.WAX_IMPRESSION.get()));
        p.interactOn(mark, InteractionHand.MAIN_HAND);
        assertTrue(p.getMainHandItem().isEmpty());
        ItemStack got = p.getInventory().items.stream().filter(s -> s.is(Items.PLAYER_HEAD)).findFirst().orElseThrow();
        assertEquals(mark.getGameProfile(), got.get(DataComponents.PROFILE).gameProfile());
    }

    @Test
    void waxDropsTheHeadWhenFullAndOnlyHintsOnNonPlayers() {
        ServerPlayer p = join("Thief", 0, 64, 0), mark = join("Mark", 1, 64, 0);
        // With all 36 main slots holding full stone stacks, the head cannot be stored and must
        // drop as an item entity.
        for (int i = 0; i < 36; i++) p.getInventory().items.set(i, new ItemStack(Items.STONE, 64));
        // Two pieces of wax show that exactly one is used per impression.
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(SecretOrders.WAX_IMPRESSION.get(), 2));
        p.interactOn(mark, InteractionHand.MAIN_HAND);
        assertEquals(1, p.getMainHandItem().getCount());
        assertTrue(server.overworld().getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity ie
                && mark.getGameProfile().equals(ie.getItem().get(DataComponents.PROFILE).gameProfile())));

        Zombie z = new Zombie(server.overworld());
        server.overworld().addFreshEntity(z);
        // On a zombie the wax only shows a hint, so the count stays 1.
        p.interactOn(z, InteractionHand.MAIN_HAND);
        assertEquals(1, p.getMainHandItem().getCount());
        assertTrue(lastActionBar(p).startsWith("The wax can only take a real player's likeness"));
    }

    @Test
    void visageDisguisesUntilArmourBreaksIt() {
        // A Hood and a named head craft a Visage that carries the head's profile.
        ItemStack visage = craft(new ItemStack(SecretOrders.HOOD.get()), head("Face"));
        assertEquals("Face", visage.get(DataComponents.PROFILE).name().orElse(null));

        ServerPlayer p = join("Wearer", 0, 64, 0);
        p.setItemSlot(EquipmentSlot.HEAD, visage);
        assertTrue(VisageItem.disguiseActive(p));
        // Any chest armour switches the disguise off while VISAGE_REQUIRES_NO_ARMOR is on, and the
        // wearer is told why.
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        assertFalse(VisageItem.disguiseActive(p));
        assertEquals("Your armour breaks the visage - the disguise drops while you wear it.", lastActionBar(p));

        boolean old = Config.VISAGE_REQUIRES_NO_ARMOR.get();
        Config.VISAGE_REQUIRES_NO_ARMOR.set(false);
        try {
            // With the rule off, the same armoured wearer is disguised again, checked without
            // re-equipping.
            assertTrue(VisageItem.disguiseActive(p));
        } finally {
            Config.VISAGE_REQUIRES_NO_ARMOR.set(old);
        }
    }
}
