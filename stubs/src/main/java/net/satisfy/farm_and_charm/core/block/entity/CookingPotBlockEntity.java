// Stand-in for Farm & Charm's cooking pot: its cooking time constant and the craft that fills its output.
package net.satisfy.farm_and_charm.core.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CookingPotBlockEntity extends BlockEntity {
    public static final int MAX_COOKING_TIME = 600;
    public ItemStack output = ItemStack.EMPTY;

    public CookingPotBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    private void craft(Recipe<?> recipe, RegistryAccess access) {
        ItemStack result = recipe.getResultItem(access).copy();
        if (output.isEmpty()) output = result; else if (ItemStack.isSameItem(output, result)) output.grow(result.getCount());
    }
}
