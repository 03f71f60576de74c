// Stand-in for Minecraft's TickRateManager: the tick rate of a level (fixed at 20).
package net.minecraft.world;

public class TickRateManager {
    private float tickrate = 20.0F;
    public float tickrate() { return tickrate; }
}
