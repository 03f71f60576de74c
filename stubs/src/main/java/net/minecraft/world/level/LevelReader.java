// Stand-in for Minecraft's LevelReader: a BlockGetter that knows which chunks are loaded.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean hasChunkAt(BlockPos pos);
    boolean isClientSide();
}
