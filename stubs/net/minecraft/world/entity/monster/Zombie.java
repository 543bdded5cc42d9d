// Stand-in for the game's net.minecraft.world.entity.monster.Zombie: a plain mob to strike and touch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) { super(level); }
}
