// Stand-in for Farm & Charm's cooking pot: its cooking time (read by the cookbook) and the craft CookingPotMixin reports;
// nothing in the stand-in cooks with it.
package net.satisfy.farm_and_charm.core.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CookingPotBlockEntity extends BlockEntity {
    public static final int MAX_COOKING_TIME = 600;

    public CookingPotBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    private void craft(Recipe<?> recipe, RegistryAccess access) {}
}
