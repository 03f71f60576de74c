// Stand-in for Farm & Charm's crafting bowl: stirring (ticks) turns matching inputs into the recipe result.
package net.satisfy.farm_and_charm.core.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.satisfy.farm_and_charm.core.recipe.CraftingBowlRecipe;

public class CraftingBowlBlockEntity extends BlockEntity {
    public static final int STIRS_NEEDED = 50;
    public final List<ItemStack> inputs = new ArrayList<>();
    public ItemStack output = ItemStack.EMPTY;
    public CraftingBowlRecipe recipe;
    public int stirring;

    public CraftingBowlBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }


    public void tick(Level level, BlockPos pos, BlockState state, CraftingBowlBlockEntity be) {
        if (be.stirring <= 0 || be.recipe == null || !be.recipe.matches(be.inputs) || !be.output.isEmpty()) return;
        if (++be.stirring >= STIRS_NEEDED) {
            be.stirring = 0;
            ItemStack result = be.recipe.getResultItem(level.registryAccess());
            be.recipe.consume(be.inputs);
            be.output = result;
        }
    }
}
