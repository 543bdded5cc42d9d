// Stand-in for the game's net.minecraft.core.HolderLookup.
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface RegistryLookup<T> extends HolderLookup<T> {}

    /** Access to the registries, passed to saving and loading. */
    interface Provider {}
}
