// Stand-in for Minecraft's CropBlock: an age 0..7 plant that grows one stage per random tick.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

public class CropBlock extends Block implements BonemealableBlock {
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.getProperties().isEmpty() ? defaultBlockState() : defaultBlockState().setValue(getAgeProperty(), 0));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }
    protected IntegerProperty getAgeProperty() { return AGE; }
    public int getMaxAge() { return MAX_AGE; }
    public int getAge(BlockState state) { return state.getValue(getAgeProperty()); }
    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(getAgeProperty(), age); }
    public final boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }
    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A crop grows one stage on every random tick here, ignoring the light level and the
        // random growth chance of Minecraft's crops.
        if (isMaxAge(state)) return;
        CropGrowEvent.Pre pre = NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(level, pos, state));
        if (pre.getResult() == CropGrowEvent.Pre.Result.DO_NOT_GROW) return;
        BlockState grown = getStateForAge(getAge(state) + 1);
        level.setBlock(pos, grown, UPDATE_CLIENTS);
        NeoForge.EVENT_BUS.post(new CropGrowEvent.Post(level, pos, state, grown));
    }
}
