// Stand-in for Minecraft's HitResult: where a ray trace ended and what it hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {}

    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
