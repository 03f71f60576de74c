// Stand-in for Minecraft's TickRateManager: the tick rate and frozen state of a level.
package net.minecraft.world;

public class TickRateManager {
    public static final float MIN_TICKRATE = 1.0F;
    private float tickrate = 20.0F;
    private boolean frozen;
    private int frozenTicksToRun;

    public float tickrate() { return tickrate; }
    public void tick() { if (frozenTicksToRun > 0) frozenTicksToRun--; }
}
