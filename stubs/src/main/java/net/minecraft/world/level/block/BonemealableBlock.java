// Stand-in for Minecraft's BonemealableBlock: a marker for blocks that bone meal can grow; it declares no methods.
package net.minecraft.world.level.block;

public interface BonemealableBlock {
}
