// Stand-in for the game's net.minecraft.core.component.DataComponents.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ResolvableProfile;

public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers");
    public static final DataComponentType<FoodProperties> FOOD = register("food");
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color");
    public static final DataComponentType<ResolvableProfile> PROFILE = register("profile");
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = register("block_entity_data");

    /**
     * Every type here is built without either codec, unlike the game, where each of these
     * components has both a persistent and a network codec.
     */
    private static <T> DataComponentType<T> register(String name) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.withDefaultNamespace(name),
                DataComponentType.<T>builder().build());
    }
}
