// Stand-in for Minecraft's FarmBlock: farmland whose moisture rises to 7 near water and dries out otherwise.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FarmBlock extends Block {
    public static final IntegerProperty MOISTURE = BlockStateProperties.MOISTURE;
    public static final int MAX_MOISTURE = 7;

    public FarmBlock(Properties properties) { super(properties); }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(MOISTURE); }
    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int m = state.getValue(MOISTURE);
        // Rain does not moisten farmland here; in Minecraft, rain counts like nearby water.
        if (isNearWater(level, pos)) {
            if (m < MAX_MOISTURE) level.setBlock(pos, state.setValue(MOISTURE, MAX_MOISTURE), UPDATE_CLIENTS);
        } else if (m > 0) {
            level.setBlock(pos, state.setValue(MOISTURE, m - 1), UPDATE_CLIENTS);
        } else if (!shouldMaintainFarmland(level, pos)) {
            turnToDirt(null, state, level, pos);
        }
    }

    private static boolean shouldMaintainFarmland(LevelReader level, BlockPos pos) {
        Block above = level.getBlockState(pos.above()).getBlock();
        // Checked by class here; Minecraft uses a block tag.
        return above instanceof CropBlock || above instanceof StemBlock || above instanceof AttachedStemBlock;
    }

    public static void turnToDirt(Entity entity, BlockState state, Level level, BlockPos pos) {
        // The entity is ignored and nothing is pushed up, unlike Minecraft.
        level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
    }

    /** Water within 4 blocks horizontally, at the farmland's level or one above. */
    public static boolean isNearWater(LevelReader level, BlockPos pos) {
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-4, 0, -4), pos.offset(4, 1, 4)))
            if (level.getFluidState(p).is(FluidTags.WATER)) return true;
        return false;
    }
}
