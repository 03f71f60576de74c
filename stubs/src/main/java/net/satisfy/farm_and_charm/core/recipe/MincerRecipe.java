// Stand-in for Farm & Charm's MincerRecipe: one input item minced into a result.
package net.satisfy.farm_and_charm.core.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public record MincerRecipe(ItemStack input, ItemStack result) {
    public boolean matches(ItemStack stack) { return ItemStack.isSameItem(stack, input); }

    public ItemStack getResultItem(HolderLookup.Provider registries) { return result.copy(); }
}
