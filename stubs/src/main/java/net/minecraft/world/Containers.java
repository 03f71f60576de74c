// Stand-in for Minecraft's Containers: dropping container contents into the world as item entities.
package net.minecraft.world;


public final class Containers {
    private Containers() {}

}
