// Stand-in for Minecraft's LevelChunk: the block states and block entities of one 16x16 column.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; }

    public Level getLevel() { return level; }
    public BlockState getBlockState(BlockPos p) { return states.getOrDefault(p, Blocks.AIR.defaultBlockState()); }
    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
    public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }

    /** Writes a state; returns the old one, or null when nothing changed. Replacing the block swaps its block entity. */
    public BlockState setBlockState(BlockPos p, BlockState state, boolean moved) {
        p = p.immutable();
        BlockState old = getBlockState(p);
        if (old == state) return null;
        if (state.isAir()) states.remove(p); else states.put(p, state);
        BlockEntity be = blockEntities.get(p);
        if (old.getBlock() != state.getBlock()) {
            if (be != null) removeBlockEntity(p);
            if (state.getBlock() instanceof EntityBlock eb) {
                BlockEntity fresh = eb.newBlockEntity(p, state);
                if (fresh != null) setBlockEntity(fresh);
            }
        } else if (be != null) {
            be.setBlockState(state);
        }
        return old;
    }

    /**
     * This accepts any position, whereas Minecraft's chunk refuses a block entity whose block
     * state has none.
     */
    public void setBlockEntity(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(level);
        be.clearRemoved();
    }
    public void removeBlockEntity(BlockPos p) {
        BlockEntity be = blockEntities.remove(p);
        if (be != null) be.setRemoved();
    }
}
