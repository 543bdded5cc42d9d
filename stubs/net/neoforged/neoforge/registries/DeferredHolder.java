// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public ResourceKey<R> getKey() { return key; }
    public ResourceLocation getId() { return key.location(); }

    /** The registered value; fails until the registry event has filled it. */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // Looks the value up on every call, where NeoForge binds it once and caches it.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(ResourceKey.createRegistryKey(key.registry()));
        R value = registry == null ? null : registry.get(key.location());
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) value;
    }

    @Override public R value() { return get(); }
}
