// Stand-in for the game's net.minecraft.world.level.Explosion.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Vec3 center;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Vec3 center, float radius) { this.center = center; this.radius = radius; }

    public Vec3 center() { return center; }
    public float radius() { return radius; }
    public List<BlockPos> getToBlow() { return toBlow; }
}
