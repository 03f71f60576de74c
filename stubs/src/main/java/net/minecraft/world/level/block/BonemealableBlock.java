// Stand-in for Minecraft's BonemealableBlock: blocks that bone meal can grow.
package net.minecraft.world.level.block;


public interface BonemealableBlock {
}
