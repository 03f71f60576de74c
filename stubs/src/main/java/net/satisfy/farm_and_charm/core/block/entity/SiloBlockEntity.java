// Stand-in for Farm & Charm's silo: drying takes the recipe's result, which SiloMixin reports; nothing in the stand-in
// dries with it.
package net.satisfy.farm_and_charm.core.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.satisfy.farm_and_charm.core.recipe.SiloRecipe;

public class SiloBlockEntity extends BlockEntity {
    public ItemStack output = ItemStack.EMPTY;
    public SiloRecipe recipe;

    public SiloBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void dry() {
        if (recipe != null && getLevel() != null) output = recipe.getResultItem(getLevel().registryAccess());
    }
}
