// Stand-in for Farm & Charm's stove: cooks its recipe over TOTAL_COOKING_TIME ticks into the output slot.
package net.satisfy.farm_and_charm.core.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.satisfy.farm_and_charm.core.recipe.StoveRecipe;

public class StoveBlockEntity extends BlockEntity {
    private static final int TOTAL_COOKING_TIME = 200;
    public final List<ItemStack> inputs = new ArrayList<>();
    public ItemStack output = ItemStack.EMPTY;
    public StoveBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    private void craft(StoveRecipe recipe, RegistryAccess access) {
        ItemStack result = recipe.getResultItem(access);
        if (!output.isEmpty() && !ItemStack.isSameItem(output, result)) return;
        recipe.consume(inputs);
        if (output.isEmpty()) output = result; else output.grow(result.getCount());
    }
}
