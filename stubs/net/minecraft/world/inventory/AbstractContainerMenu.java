// Stand-in for the game's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public final int containerId;

    /**
     * Unlike the game's constructor, this one takes no menu type, only the container id.
     */
    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }
}
