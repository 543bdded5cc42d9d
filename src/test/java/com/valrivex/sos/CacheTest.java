/*
 * These tests drive the cache block through the same interaction path a player uses. `use` clicks
 * a stack onto a block through the player's game mode, and `place` lays a stone floor and clicks
 * the cache item onto it, so the block entity appears one block above. The first test founds an
 * order and checks several things: members open a 27-slot chest and read the pinned note in plain
 * text, while an outsider is refused, sees the note enciphered with the order key and cannot break
 * the block. It then checks that the stone disguise survives a save/load and renders as stone on
 * the client. Last, an armed burn erases the cache 100 ticks after a member other than the owner
 * opens it, and the contents drop. The second test checks that only the owner's items set or clear
 * the disguise and that the owner opening an armed cache leaves it standing.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.*;

import com.valrivex.sos.block.CacheBlockEntity;
import com.valrivex.sos.order.OrderCipher;
import com.valrivex.sos.order.OrderManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.junit.jupiter.api.Test;

class CacheTest extends HostTest {
    /**
     * POS sits directly on top of FLOOR, which is where clicking the cache item onto FLOOR's upper
     * face places the block.
     */
    private static final BlockPos FLOOR = new BlockPos(0, 64, 0), POS = FLOOR.above();

    private static void use(ServerPlayer p, ItemStack stack, BlockPos pos) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The hit aims at the block's centre on its UP face; clicking FLOOR places the cache above
        // it, while clicking POS opens or dresses the cache itself.
        p.gameMode.useItemOn(p, p.serverLevel(), stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
    }

    private CacheBlockEntity place(ServerPlayer owner) {
        // The floor must be solid, or the placement click has no face to land on; flag 3 updates
        // neighbours and notifies clients.
        server.overworld().setBlock(FLOOR, Blocks.STONE.defaultBlockState(), 3);
        use(owner, new ItemStack(SecretOrders.CACHE_ITEM.get()), FLOOR);
        // The cast throws if the placement put some other block entity at POS.
        return (CacheBlockEntity) server.overworld().getBlockEntity(POS);
    }

    private static List<?> quads(BlockState state, ModelData data) {
        // The quads come from a null side with a fresh random source, so two calls can only be
        // equal when the model yields the same quad list for the given model data.
        return Minecraft.getInstance().getBlockRenderer().getBlockModel(state).getQuads(state, null, RandomSource.create(), data, null);
    }

    @Test
    void cacheServesItsOrderAndBurnsForIntruders() {
        ServerPlayer owner = join("Owner", 0, 65, 2), member = join("Member", 1, 65, 2), outsider = join("Outsider", 2, 65, 2);
        ServerLevel level = server.overworld();
        OrderManager.Order order = OrderManager.get(server).found(owner.getUUID(), "Night Hand");
        OrderManager.get(server).join(order.id, member.getUUID());
        CacheBlockEntity be = place(owner);
        assertEquals(owner.getUUID(), be.getOwner());

        ItemStack paper = new ItemStack(Items.PAPER);
        paper.set(DataComponents.CUSTOM_NAME, Component.literal("meet at dawn"));
        // A renamed paper used on the cache pins its custom name as the note that later openers
        // read in chat.
        use(owner, paper, POS);
        for (ServerPlayer p : List.of(owner, member)) {
            use(p, ItemStack.EMPTY, POS);
            // Both the owner and the member get a chest menu with 27 slots, the size of a single
            // chest grid.
            assertEquals(27, ((ChestMenu) p.containerMenu).getContainer().getContainerSize());
            assertEquals("A note is pinned inside: \"meet at dawn\"", chat(p).get(chat(p).size() - 1));
        }
        ((ChestMenu) member.containerMenu).getContainer().setItem(0, new ItemStack(Items.BREAD));
        use(outsider, ItemStack.EMPTY, POS);
        assertNull(outsider.containerMenu);
        assertEquals("The cache is sealed to you.", lastActionBar(outsider));
        // The outsider sees the same note, but passed through OrderCipher.encrypt with the order's
        // key, so only members read it plain.
        assertEquals("A note is pinned inside: \"" + OrderCipher.encrypt("meet at dawn", order.key) + "\"",
                chat(outsider).get(chat(outsider).size() - 1));
        assertFalse(outsider.gameMode.destroyBlock(POS));
        assertEquals("It won't budge.", lastActionBar(outsider));
        // Getting back the same block entity instance shows that the refused break left the cache
        // untouched.
        assertSame(be, level.getBlockEntity(POS));

        Minecraft mc = Minecraft.getInstance();
        // Connecting the client gives it a client-side copy of the cache, whose model data carries
        // the disguise.
        mc.connect(owner);
        use(owner, new ItemStack(Items.STONE), POS);
        // A fresh block entity loaded from the saved tag must carry the stone mimic, so the
        // disguise is persisted and not just held in memory.
        CacheBlockEntity loaded = new CacheBlockEntity(POS, be.getBlockState());
        loaded.loadWithComponents(be.saveWithoutMetadata(server.registryAccess()), server.registryAccess());
        assertEquals(Blocks.STONE.defaultBlockState(), loaded.getMimic());
        CacheBlockEntity clientBe = (CacheBlockEntity) mc.level.getBlockEntity(POS);
        // With the cache's own model data the cache renders exactly the stone's quads; with empty
        // model data it does not, so the disguise travels only through model data.
        assertEquals(quads(Blocks.STONE.defaultBlockState(), ModelData.EMPTY), quads(be.getBlockState(), clientBe.getModelData()));
        assertNotEquals(quads(Blocks.STONE.defaultBlockState(), ModelData.EMPTY), quads(be.getBlockState(), ModelData.EMPTY));

        // Sneaking with an empty hand arms the burn instead of opening the chest.
        owner.setShiftKeyDown(true);
        use(owner, ItemStack.EMPTY, POS);
        assertEquals("Burn armed: an intruder who opens it erases it.", lastActionBar(owner));
        use(member, ItemStack.EMPTY, POS);
        // The burn fires on exactly the 100th tick after the member opens it: the cache is still
        // there at 99 and air at 100.
        tick(99);
        assertSame(be, level.getBlockEntity(POS));
        tick(1);
        assertTrue(level.getBlockState(POS).isAir());
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem().is(Items.BREAD)));
    }

    @Test
    void onlyTheOwnersItemsDressItAndTheOwnerNeverSetsOffBurn() {
        ServerPlayer owner = join("Owner", 0, 65, 2), member = join("Member", 1, 65, 2);
        OrderManager.get(server).join(OrderManager.get(server).found(owner.getUUID(), "Knot").id, member.getUUID());
        CacheBlockEntity be = place(owner);
        // A member's stone leaves the disguise unset, and the click still opens the chest.
        use(member, new ItemStack(Items.STONE), POS);
        assertNull(be.getMimic());
        assertInstanceOf(ChestMenu.class, member.containerMenu);
        use(owner, new ItemStack(Items.STONE), POS);
        assertEquals(Blocks.STONE.defaultBlockState(), be.getMimic());
        // Clicking the cache item onto the cache clears a disguise the owner set.
        use(owner, new ItemStack(SecretOrders.CACHE_ITEM.get()), POS);
        assertNull(be.getMimic());
        owner.setShiftKeyDown(true);
        use(owner, ItemStack.EMPTY, POS);
        assertTrue(be.isBurn());
        owner.setShiftKeyDown(false);
        // With the burn armed, the owner opens the cache while holding bread, and after 100 ticks
        // the same block entity is still in place.
        use(owner, new ItemStack(Items.BREAD), POS);
        assertInstanceOf(ChestMenu.class, owner.containerMenu);
        tick(100);
        assertSame(be, server.overworld().getBlockEntity(POS));
    }
}
