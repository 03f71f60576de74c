// Stand-in for Farm & Charm's stove: its cooking time (read by the cookbook) and the craft StoveMixin reports;
// nothing in the stand-in bakes with it.
package net.satisfy.farm_and_charm.core.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.satisfy.farm_and_charm.core.recipe.StoveRecipe;

public class StoveBlockEntity extends BlockEntity {
    private static final int TOTAL_COOKING_TIME = 200;

    public StoveBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    private void craft(StoveRecipe recipe, RegistryAccess access) {}
}
