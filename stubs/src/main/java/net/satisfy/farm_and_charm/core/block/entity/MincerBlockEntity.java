// Stand-in for Farm & Charm's mincer: each tick minces one matching input into the recipe result.
package net.satisfy.farm_and_charm.core.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.satisfy.farm_and_charm.core.recipe.MincerRecipe;

public class MincerBlockEntity extends BlockEntity {
    public ItemStack input = ItemStack.EMPTY;
    public ItemStack output = ItemStack.EMPTY;
    public MincerRecipe recipe;

    public MincerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /**
     * In this stub one call minces one item at once, with no crank progress or wait, and the
     * output grows with no stack-size limit, unlike Farm & Charm's mincer.
     */
    public void tick(Level level, BlockPos pos, BlockState state, MincerBlockEntity be) {
        if (be.recipe == null || !be.recipe.matches(be.input)) return;
        ItemStack result = be.recipe.getResultItem(level.registryAccess());
        if (!be.output.isEmpty() && !ItemStack.isSameItem(be.output, result)) return;
        be.input.shrink(1);
        if (be.output.isEmpty()) be.output = result; else be.output.grow(result.getCount());
    }
}
