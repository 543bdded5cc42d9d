// Stand-in for the game's net.minecraft.world.item.crafting.CraftingBookCategory.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING("building"), REDSTONE("redstone"), EQUIPMENT("equipment"), MISC("misc");

    private final String name;

    CraftingBookCategory(String name) { this.name = name; }

    public static CraftingBookCategory byName(String name) {
        for (CraftingBookCategory c : values()) if (c.name.equals(name)) return c;
        return MISC;
    }
}
