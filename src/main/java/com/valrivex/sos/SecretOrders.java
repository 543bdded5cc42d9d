/*
 * Entry point for the mod. It declares every deferred registry and entry as static fields: the
 * hood armour material, the items, the block entity types and the recipe serializers. The
 * constructor attaches each registry to the mod event bus, registers the config and adds listeners
 * for networking and creative tabs. The static fields are created when the class loads, but the
 * registries fill them only after the bus fires its registration events. Any get() on them, such
 * as the block lookups in the block entity suppliers, must therefore stay inside a supplier or run
 * later.
 */
package com.valrivex.sos;

import com.valrivex.sos.item.HoodItem;
import com.valrivex.sos.net.Network;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Secret Orders: the Hood. While worn, your name is hidden, your kills go
 * unattributed, and observers can't identify you from afar.
 */
@Mod(SecretOrders.MODID)
public class SecretOrders {
    /**
     * Namespace shared by every deferred register and by the hood layer texture's resource
     * location.
     */
    public static final String MODID = "sos";
    /**
     * Holds all items. Block items are added here too, through registerSimpleBlockItem.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    /**
     * The Hood's armour "material": makes the head slot wearable. It's 0 for
     * everything (protection, toughness, etc.) so it never grants damage
     * resistance.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, MODID);

    /**
     * The constructor arguments are the defence map, the enchantment value, the equip sound, a
     * repair-ingredient supplier, the render layers, toughness and knockback resistance.
     * Ingredient.EMPTY matches no item. The single layer points at the sos:hood texture drawn on
     * the head.
     */
    public static final Holder<ArmorMaterial> HOOD_MATERIAL = ARMOR_MATERIALS.register("hood",
            () -> new ArmorMaterial(
                    Map.of(ArmorItem.Type.HELMET, 0),  // head slot only
                    0,                                  // no enchantment value
                    SoundEvents.ARMOR_EQUIP_LEATHER,
                    () -> Ingredient.EMPTY,
                    List.of(new ArmorMaterial.Layer(
                            ResourceLocation.fromNamespaceAndPath(MODID, "hood"))),
                    0.0F,
                    0.0F
            ));

    /**
     * Stacks to one. The dyed-colour component gives every new Hood a colour, and its false flag
     * keeps that colour out of the tooltip.
     */
    public static final DeferredItem<HoodItem> HOOD = ITEMS.registerItem(
            "hood",
            HoodItem::new,
            new Item.Properties()
                    .stacksTo(1)
                    // Dyed near-black by default.
                    .component(DataComponents.DYED_COLOR, new DyedItemColor(0x1D1D21, false))
    );

    /**
     * Stacks of up to 16.
     */
    public static final DeferredItem<com.valrivex.sos.item.PoisonVialItem> POISON_VIAL = ITEMS.registerItem(
            "poison_vial", com.valrivex.sos.item.PoisonVialItem::new, new Item.Properties().stacksTo(16));
    /**
     * Stacks to 16, like the Poison Vial.
     */
    public static final DeferredItem<com.valrivex.sos.item.AntidoteItem> ANTIDOTE = ITEMS.registerItem(
            "antidote", com.valrivex.sos.item.AntidoteItem::new, new Item.Properties().stacksTo(16));
    // The Concealed Blade reads as a plain iron sword (iron-sword attack damage) so it's identifiable in the
    // inventory, while the renderer shows it invisible until it strikes.
    public static final DeferredItem<com.valrivex.sos.item.ConcealedBladeItem> CONCEALED_BLADE = ITEMS.registerItem(
            "concealed_blade", com.valrivex.sos.item.ConcealedBladeItem::new,
            new Item.Properties().stacksTo(1).attributes(
                    net.minecraft.world.item.SwordItem.createAttributes(net.minecraft.world.item.Tiers.IRON, 3, -2.4f)));

    // Right-click to activate a frame: while hooded, your name and kills read as the scapegoat.
    public static final DeferredItem<com.valrivex.sos.item.ForgedSignetItem> FORGED_SIGNET = ITEMS.registerItem(
            "forged_signet", com.valrivex.sos.item.ForgedSignetItem::new, new Item.Properties().stacksTo(1));

    // Impersonation: wearing it passes you off as a specific named player.
    public static final DeferredItem<com.valrivex.sos.item.VisageItem> VISAGE = ITEMS.registerItem(
            "visage", com.valrivex.sos.item.VisageItem::new, new Item.Properties().stacksTo(1));

    /**
     * Uses default Properties, so it stacks to the usual 64.
     */
    public static final DeferredItem<com.valrivex.sos.item.WaxImpressionItem> WAX_IMPRESSION = ITEMS.registerItem(
            "wax_impression", com.valrivex.sos.item.WaxImpressionItem::new, new Item.Properties());

    // Custom crafting recipe serializers.
    public static final DeferredRegister<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);
    /**
     * SimpleCraftingRecipeSerializer builds the recipe from just its crafting-book category.
     * Matching and the result are therefore decided in PoisonFoodRecipe's own code rather than in
     * a recipe pattern.
     */
    public static final Supplier<net.minecraft.world.item.crafting.RecipeSerializer<com.valrivex.sos.recipe.PoisonFoodRecipe>>
            POISON_FOOD = RECIPE_SERIALIZERS.register("poison_food",
            () -> new net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer<>(
                    com.valrivex.sos.recipe.PoisonFoodRecipe::new));
    /**
     * Same serializer pattern. Whether a grid matches is decided entirely inside
     * ForgedSignetRecipe.
     */
    public static final Supplier<net.minecraft.world.item.crafting.RecipeSerializer<com.valrivex.sos.recipe.ForgedSignetRecipe>>
            FORGED_SIGNET_RECIPE = RECIPE_SERIALIZERS.register("forged_signet",
            () -> new net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer<>(
                    com.valrivex.sos.recipe.ForgedSignetRecipe::new));
    /**
     * Same serializer pattern, with VisageRecipe deciding what it accepts and produces.
     */
    public static final Supplier<net.minecraft.world.item.crafting.RecipeSerializer<com.valrivex.sos.recipe.VisageRecipe>>
            VISAGE_RECIPE = RECIPE_SERIALIZERS.register("visage",
            () -> new net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer<>(
                    com.valrivex.sos.recipe.VisageRecipe::new));

    // --- The Cache: a storage block with its own block entity.
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    /**
     * The registry for block entity types. Each type below links a block entity factory to the
     * block it belongs to.
     */
    public static final DeferredRegister<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    /**
     * Hardness 2.0. It drops only when broken with the correct tool, and noOcclusion stops it from
     * hiding the faces of neighbouring blocks.
     */
    public static final net.neoforged.neoforge.registries.DeferredBlock<com.valrivex.sos.block.CacheBlock> CACHE =
            BLOCKS.registerBlock("cache", com.valrivex.sos.block.CacheBlock::new,
                    net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()
                            .strength(2.0F).requiresCorrectToolForDrops().noOcclusion());
    /**
     * A plain block item that places CACHE. It shares the id cache with the block.
     */
    public static final DeferredItem<BlockItem> CACHE_ITEM = ITEMS.registerSimpleBlockItem("cache", CACHE);
    /**
     * CACHE.get() runs inside the supplier, so it is resolved only once the block has been
     * registered. build(null) passes no data-fixer type.
     */
    public static final Supplier<net.minecraft.world.level.block.entity.BlockEntityType<com.valrivex.sos.block.CacheBlockEntity>>
            CACHE_BE = BLOCK_ENTITIES.register("cache", () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder
                    .of(com.valrivex.sos.block.CacheBlockEntity::new, CACHE.get()).build(null));

    // --- The Oathstone, with its own block entity.
    public static final net.neoforged.neoforge.registries.DeferredBlock<com.valrivex.sos.block.OathstoneBlock> OATHSTONE =
            BLOCKS.registerBlock("oathstone", com.valrivex.sos.block.OathstoneBlock::new,
                    net.minecraft.world.level.block.state.BlockBehaviour.Properties.of()
                            .strength(3.0F).requiresCorrectToolForDrops());
    /**
     * Places the Oathstone. It is listed in the functional blocks tab.
     */
    public static final DeferredItem<BlockItem> OATHSTONE_ITEM = ITEMS.registerSimpleBlockItem("oathstone", OATHSTONE);
    /**
     * Ties OathstoneBlockEntity to the Oathstone block. As with CACHE_BE, the block is fetched
     * only when the supplier runs.
     */
    public static final Supplier<net.minecraft.world.level.block.entity.BlockEntityType<com.valrivex.sos.block.OathstoneBlockEntity>>
            OATHSTONE_BE = BLOCK_ENTITIES.register("oathstone", () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder
                    .of(com.valrivex.sos.block.OathstoneBlockEntity::new, OATHSTONE.get()).build(null));

    // --- The Bulletin Board.
    public static final net.neoforged.neoforge.registries.DeferredBlock<com.valrivex.sos.block.BulletinBoardBlock> BULLETIN_BOARD =
            BLOCKS.registerBlock("bulletin_board", com.valrivex.sos.block.BulletinBoardBlock::new,
                    net.minecraft.world.level.block.state.BlockBehaviour.Properties.of().strength(1.5F));
    /**
     * The bulletin board has no block entity type here; only the block and its item are
     * registered.
     */
    public static final DeferredItem<BlockItem> BULLETIN_BOARD_ITEM = ITEMS.registerSimpleBlockItem("bulletin_board", BULLETIN_BOARD);

    // Saboteur's Charge: an explosive block with a fuse. Behaviour lives in SaboteurChargeBlock.
    public static final net.neoforged.neoforge.registries.DeferredBlock<com.valrivex.sos.block.SaboteurChargeBlock> SABOTEUR_CHARGE =
            BLOCKS.registerBlock("saboteur_charge", com.valrivex.sos.block.SaboteurChargeBlock::new,
                    net.minecraft.world.level.block.state.BlockBehaviour.Properties.of().strength(1.5F).requiresCorrectToolForDrops());
    /**
     * Places the charge. It appears in the redstone blocks tab.
     */
    public static final DeferredItem<BlockItem> SABOTEUR_CHARGE_ITEM = ITEMS.registerSimpleBlockItem("saboteur_charge", SABOTEUR_CHARGE);

    /**
     * NeoForge calls this with the mod event bus and this mod's container. All wiring happens
     * here, once, at load time.
     */
    public SecretOrders(IEventBus modBus, ModContainer modContainer) {
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, Config.SPEC);

        // If a register were not attached to the mod bus, none of its static entries would be
        // added to the game, and their get() calls would fail.
        ARMOR_MATERIALS.register(modBus);
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        // Attaches registers declared in ModComponents and PoisonManager, so their entries are
        // created alongside the ones in this class.
        ModComponents.COMPONENTS.register(modBus);
        com.valrivex.sos.poison.PoisonManager.ATTACHMENTS.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);

        // Network::register becomes a mod-bus listener. The event it handles is fixed by that
        // method's parameter type.
        modBus.addListener(Network::register);
        modBus.addListener(this::addToCreativeTabs);
    }

    /**
     * Runs once for each creative tab being built. It adds items only when the tab key matches.
     * Each of the eleven items registered in this class goes into exactly one tab.
     */
    private void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(HOOD.get());
            event.accept(POISON_VIAL.get());
            event.accept(ANTIDOTE.get());
        }
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(CONCEALED_BLADE.get());
        }
        // A second check for the same tab. Because it runs after the first block, these three
        // items come after the Hood, Vial and Antidote in that tab.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(FORGED_SIGNET.get());
            event.accept(VISAGE.get());
            event.accept(WAX_IMPRESSION.get());
        }
        // Only the block items for the Cache, Oathstone and Bulletin Board go here.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(CACHE_ITEM.get());
            event.accept(OATHSTONE_ITEM.get());
            event.accept(BULLETIN_BOARD_ITEM.get());
        }
        // The Saboteur's Charge is the only entry in this tab.
        if (event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS) {
            event.accept(SABOTEUR_CHARGE_ITEM.get());
        }
    }
}
