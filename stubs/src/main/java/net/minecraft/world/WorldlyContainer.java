// Stand-in for Minecraft's WorldlyContainer: a container with per-side slot access.
package net.minecraft.world;


public interface WorldlyContainer extends Container {
}
