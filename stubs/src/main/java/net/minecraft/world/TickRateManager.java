// Stand-in for Minecraft's TickRateManager: the tick rate and frozen state of a level.
package net.minecraft.world;

public class TickRateManager {
    private float tickrate = 20.0F;
    public float tickrate() { return tickrate; }
}
