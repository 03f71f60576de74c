// Stand-in for Minecraft's TickRateManager: the tick rate and frozen state of a level.
package net.minecraft.world;

public class TickRateManager {
    public static final float MIN_TICKRATE = 1.0F;
    private float tickrate = 20.0F;
    private boolean frozen;
    private int frozenTicksToRun;

    public float tickrate() { return tickrate; }
    public void setTickRate(float rate) { tickrate = Math.max(rate, MIN_TICKRATE); }
    public long nanosecondsPerTick() { return (long) (1_000_000_000L / tickrate); }
    public boolean isFrozen() { return frozen; }
    public void setFrozen(boolean frozen) { this.frozen = frozen; }
    public boolean isSteppingForward() { return frozenTicksToRun > 0; }
    public boolean stepGameIfPaused(int ticks) { frozenTicksToRun = ticks; return true; }
    public boolean runsNormally() { return !frozen || frozenTicksToRun > 0; }
    public void tick() { if (frozenTicksToRun > 0) frozenTicksToRun--; }
}
