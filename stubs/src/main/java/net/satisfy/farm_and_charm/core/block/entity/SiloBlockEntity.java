// Stand-in for Farm & Charm's silo: dries its inputs by the recipe into the output slot.
package net.satisfy.farm_and_charm.core.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.satisfy.farm_and_charm.core.recipe.SiloRecipe;

public class SiloBlockEntity extends BlockEntity {
    public final List<ItemStack> inputs = new ArrayList<>();
    public ItemStack output = ItemStack.EMPTY;
    public SiloRecipe recipe;

    public SiloBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void dry() {
        if (recipe == null || getLevel() == null || !recipe.matches(inputs)) return;
        ItemStack result = recipe.getResultItem(getLevel().registryAccess());
        if (!output.isEmpty() && !ItemStack.isSameItem(output, result)) return;
        recipe.consume(inputs);
        if (output.isEmpty()) output = result; else output.grow(result.getCount());
    }
}
