// Stand-in for Farm & Charm's crafting bowl: its tick takes the recipe's result, which CraftingBowlMixin reports;
// nothing in the stand-in ticks it.
package net.satisfy.farm_and_charm.core.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.satisfy.farm_and_charm.core.recipe.CraftingBowlRecipe;

public class CraftingBowlBlockEntity extends BlockEntity {
    public ItemStack output = ItemStack.EMPTY;
    public CraftingBowlRecipe recipe;

    public CraftingBowlBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void tick(Level level, BlockPos pos, BlockState state, CraftingBowlBlockEntity be) {
        if (be.recipe != null) be.output = be.recipe.getResultItem(level.registryAccess());
    }
}
