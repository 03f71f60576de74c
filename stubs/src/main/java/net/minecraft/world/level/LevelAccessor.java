// Stand-in for Minecraft's LevelAccessor: a LevelReader that can also change blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Minecraft inherits setBlock and destroyBlock from LevelWriter instead.
 */
public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    boolean destroyBlock(BlockPos pos, boolean drop, Entity entity);
    RandomSource getRandom();
    MinecraftServer getServer();
    long getGameTime();
    long getDayTime();
}
