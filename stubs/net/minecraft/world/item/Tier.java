// Stand-in for the game's net.minecraft.world.item.Tier.
package net.minecraft.world.item;

public interface Tier {
    int getUses();
    float getAttackDamageBonus();
}
