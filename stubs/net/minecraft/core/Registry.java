// Stand-in for the game's net.minecraft.core.Registry (a mapped registry).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Registration is never frozen here, unlike the game, whose built-in registries refuse new
     * entries once frozen.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, new Holder.Reference<>(ResourceKey.create(key, id), value));
        // A value registered twice just takes its latest id here; the game's mapped registry
        // throws on a duplicate value.
        byValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> h = byId.get(id);
        return h == null ? null : h.value();
    }

    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byId.get(k.location())); }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> k) {
        return getHolder(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key.location() + ": " + k.location()));
    }

    public HolderLookup.RegistryLookup<T> asLookup() { return this::getHolder; }
}
