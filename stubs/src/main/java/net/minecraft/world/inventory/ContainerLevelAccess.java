// Stand-in for Minecraft's ContainerLevelAccess: the (level, pos) a menu belongs to, if any.
package net.minecraft.world.inventory;


public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
    };
}
