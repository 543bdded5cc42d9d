/*
 * Checks a saboteur charge set in a stone wall: bread used on it does nothing, flint and steel
 * lights it, and exactly CHARGE_FUSE_TICKS later it clears every wall block within CHARGE_POWER of
 * its centre.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class SaboteurChargeTest extends HostTest {
    @Test
    void onlyFlintAndSteelLightsAndTheFuseEndsInABlast() {
        ServerPlayer p = join("Saboteur", 0, 65, -12);
        ServerLevel level = server.overworld();
        BlockPos charge = new BlockPos(0, 65, 5);
        // A 17 by 17 stone wall in the plane z = 5, centred on the charge, gives the blast
        // something measurable to remove.
        for (int x = -8; x <= 8; x++) for (int y = 57; y <= 73; y++) level.setBlock(new BlockPos(x, y, 5), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(charge, SecretOrders.SABOTEUR_CHARGE.get().defaultBlockState(), 3);
        int fuse = Config.CHARGE_FUSE_TICKS.get();
        // Bread goes first: if it had lit the charge, the blast would come during the flint and
        // steel's wait, and the assertion below would fail.
        for (ItemStack stack : new ItemStack[] {new ItemStack(Items.BREAD), new ItemStack(Items.FLINT_AND_STEEL)}) {
            p.setItemInHand(InteractionHand.MAIN_HAND, stack);
            p.gameMode.useItemOn(p, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(charge.getCenter(), Direction.UP, charge, false));
            // One tick short of the fuse, the charge must still be standing.
            tick(fuse - 1);
            assertTrue(level.getBlockState(charge).is(SecretOrders.SABOTEUR_CHARGE.get()));
        }
        assertEquals("The fuse is lit. Get clear.", lastActionBar(p));
        // The final tick of the flint and steel's fuse sets off the blast.
        tick(1);
        for (int x = -8; x <= 8; x++) for (int y = 57; y <= 73; y++) {
            BlockPos pos = new BlockPos(x, y, 5);
            // Centre-to-centre distance decides each block: for example, (3, 65, 5) is 3 away, so
            // it must be air exactly when CHARGE_POWER is at least 3.
            assertEquals(pos.getCenter().distanceTo(charge.getCenter()) <= Config.CHARGE_POWER.get(), level.getBlockState(pos).isAir(), pos::toString);
        }
    }
}
