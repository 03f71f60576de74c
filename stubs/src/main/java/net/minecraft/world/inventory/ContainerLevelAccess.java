// Stand-in for Minecraft's ContainerLevelAccess: an empty type with a NULL instance; it holds no level or position.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {};
}
