// Stand-in for Minecraft's HitResult: what kind of thing a ray trace hit (miss, block or entity).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {}

    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
