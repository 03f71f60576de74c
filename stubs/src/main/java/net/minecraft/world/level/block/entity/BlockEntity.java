// Stand-in for Minecraft's BlockEntity: extra data attached to a block position in a level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity extends net.neoforged.neoforge.attachment.AttachmentHolder {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected Level level;
    private BlockState blockState;
    protected boolean remove;
    /** Stand-in: how often setChanged() was called. */
    public int changeCount;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type; this.worldPosition = pos.immutable(); this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public void setBlockState(BlockState state) { this.blockState = state; }
    /**
     * This only counts the call; Minecraft also marks the chunk as needing to be saved.
     */
    public void setChanged() { changeCount++; }
    public void setRemoved() { remove = true; }
    public void clearRemoved() { remove = false; }

}
