// Stand-in for Farm & Charm's roaster: roasts its recipe over MAX_ROASTING_TIME ticks into the output slot.
package net.satisfy.farm_and_charm.core.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RoasterBlockEntity extends BlockEntity {
    private static final int MAX_ROASTING_TIME = 300;
    public final List<ItemStack> inputs = new ArrayList<>();
    public ItemStack output = ItemStack.EMPTY;
    public RoasterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    private void craft(Recipe<?> recipe, RegistryAccess access) {
        ItemStack result = recipe.getResultItem(access).copy();
        if (!output.isEmpty() && !ItemStack.isSameItem(output, result)) return;
        for (ItemStack s : inputs) s.shrink(1);
        if (output.isEmpty()) output = result; else output.grow(result.getCount());
    }
}
