// Stand-in for Minecraft's StemBlock: grows to age 7, then places its fruit beside it and becomes an attached stem.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StemBlock extends Block implements BonemealableBlock {
    public static final int MAX_AGE = 7;
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
    private final ResourceKey<Block> fruit, attachedStem;
    public StemBlock(ResourceKey<Block> fruit, ResourceKey<Block> attachedStem, ResourceKey<Item> seed, Properties properties) {
        super(properties);
        this.fruit = fruit; this.attachedStem = attachedStem;
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }

    @Override public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.getValue(AGE);
        // A stem grows on every tick here, with no light check, random chance or grow event as in
        // Minecraft.
        if (age < MAX_AGE) { level.setBlock(pos, state.setValue(AGE, age + 1), UPDATE_CLIENTS); return; }
        Direction dir = Direction.Plane.HORIZONTAL.getRandomDirection(random);
        BlockPos target = pos.relative(dir);
        BlockState soil = level.getBlockState(target.below());
        Block fruitBlock = BuiltInRegistries.BLOCK.get(fruit.location()), stem = BuiltInRegistries.BLOCK.get(attachedStem.location());
        // Only farmland, dirt and grass count as soil here; Minecraft accepts the whole dirt tag
        // plus farmland.
        if (level.getBlockState(target).isAir() && fruitBlock != null && stem != null
                && (soil.is(Blocks.FARMLAND) || soil.is(Blocks.DIRT) || soil.is(Blocks.GRASS_BLOCK))) {
            level.setBlockAndUpdate(target, fruitBlock.defaultBlockState());
            level.setBlockAndUpdate(pos, stem.defaultBlockState().setValue(AttachedStemBlock.FACING, dir));
        }
    }
}
