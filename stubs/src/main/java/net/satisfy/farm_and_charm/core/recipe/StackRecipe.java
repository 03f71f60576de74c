// Stand-in helper shared by Farm & Charm's station recipes: input stacks (item and count) that make a result.
package net.satisfy.farm_and_charm.core.recipe;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public interface StackRecipe {
    List<ItemStack> inputs();

    ItemStack result();

    default boolean matches(List<ItemStack> stacks) {
        for (ItemStack need : inputs())
            if (stacks.stream().filter(s -> ItemStack.isSameItem(s, need)).mapToInt(ItemStack::getCount).sum() < need.getCount()) return false;
        return true;
    }

    default void consume(List<ItemStack> stacks) {
        for (ItemStack need : inputs()) {
            int left = need.getCount();
            for (ItemStack s : stacks) if (left > 0 && ItemStack.isSameItem(s, need)) { int n = Math.min(left, s.getCount()); s.shrink(n); left -= n; }
        }
    }

    default ItemStack getResultItem(HolderLookup.Provider registries) { return result().copy(); }
}
