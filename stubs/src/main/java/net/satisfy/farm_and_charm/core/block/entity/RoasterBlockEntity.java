// Stand-in for Farm & Charm's roaster: its roasting time (read by the cookbook) and the craft RoasterMixin reports;
// nothing in the stand-in roasts with it.
package net.satisfy.farm_and_charm.core.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class RoasterBlockEntity extends BlockEntity {
    private static final int MAX_ROASTING_TIME = 300;

    public RoasterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    private void craft(Recipe<?> recipe, RegistryAccess access) {}
}
