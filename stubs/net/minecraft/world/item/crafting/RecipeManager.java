// Stand-in for the game's net.minecraft.world.item.crafting.RecipeManager: loads data/*/recipe/*.json from the classpath.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /** Each file is created through the serializer its "type" names; a type that is not registered fails. */
    public RecipeManager() {
        ResourceManager.CLASSPATH.listResources("data", "recipe").forEach((file, text) -> {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
            // An unknown type aborts loading here; the game logs the failing recipe and skips it.
            if (serializer == null) throw new IllegalStateException("Unknown recipe serializer " + type + " in " + file);
            String path = file.getPath();
            recipes.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring("recipe/".length(), path.length() - ".json".length())), serializer.fromJson(json)));
        });
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> h : recipes) {
            if (h.value().getType() == type && ((T) h.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) h);
        }
        return Optional.empty();
    }
}
