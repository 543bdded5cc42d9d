// Stand-in for the game's net.minecraft.core.RegistryAccess: the data-driven registries, read from data/<ns>/<registry>/*.json.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /** The game's own damage types, then every damage type file on the classpath; no enchantment data exists here. */
    public RegistryAccess() {
        Registry<DamageType> damage = new Registry<>(Registries.DAMAGE_TYPE);
        damage.register(ResourceLocation.withDefaultNamespace("generic"), new DamageType("generic", 0.0F));
        damage.register(ResourceLocation.withDefaultNamespace("player_attack"), new DamageType("player", 0.1F));
        damage.register(ResourceLocation.withDefaultNamespace("mob_attack"), new DamageType("mob", 0.1F));
        damage.register(ResourceLocation.withDefaultNamespace("explosion"), new DamageType("explosion", 0.1F));
        // A file whose id matches one of the four above throws here, while the game lets data
        // packs replace built-in entries.
        ResourceManager.CLASSPATH.listResources("data", "damage_type").forEach((file, text) -> {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            String path = file.getPath();
            // Only message_id and exhaustion are read; the game's codec also reads scaling,
            // effects and death message type.
            damage.register(ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                            path.substring("damage_type/".length(), path.length() - ".json".length())),
                    new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
        });
        registries.put(Registries.DAMAGE_TYPE, damage);
        registries.put(Registries.ENCHANTMENT, new Registry<Enchantment>(Registries.ENCHANTMENT));
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> r = (Registry<E>) registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key.location());
        return r;
    }
}
