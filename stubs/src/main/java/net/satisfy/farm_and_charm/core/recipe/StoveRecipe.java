// Stand-in for Farm & Charm's StoveRecipe: input stacks (item and count) that make a result.
package net.satisfy.farm_and_charm.core.recipe;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public record StoveRecipe(List<ItemStack> inputs, ItemStack result) {
    public boolean matches(List<ItemStack> stacks) {
        for (ItemStack need : inputs)
            if (stacks.stream().filter(s -> ItemStack.isSameItem(s, need)).mapToInt(ItemStack::getCount).sum() < need.getCount()) return false;
        return true;
    }

    public void consume(List<ItemStack> stacks) {
        for (ItemStack need : inputs) {
            int left = need.getCount();
            for (ItemStack s : stacks) if (left > 0 && ItemStack.isSameItem(s, need)) { int n = Math.min(left, s.getCount()); s.shrink(n); left -= n; }
        }
    }

    public ItemStack getResultItem(HolderLookup.Provider registries) { return result.copy(); }
}
