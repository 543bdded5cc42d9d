// Stand-in for the game's net.minecraft.world.level.Explosion.
package net.minecraft.world.level;

public class Explosion {}
