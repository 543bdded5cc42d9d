// Stand-in for the game's net.minecraft.world.inventory.ChestMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    /**
     * inventory is ignored here; the game lays out its slots and calls startOpen.
     */
    public ChestMenu(int containerId, Inventory inventory, Container container, int rows) {
        super(containerId);
        if (container.getContainerSize() < rows * 9) throw new IllegalArgumentException("Container too small for " + rows + " rows");
        this.container = container;
    }

    public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(containerId, inventory, container, 3);
    }

    public Container getContainer() { return container; }
}
