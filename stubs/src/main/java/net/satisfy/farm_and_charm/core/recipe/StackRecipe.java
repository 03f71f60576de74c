// Stand-in helper shared by Farm & Charm's station recipes: a result, handed out as a copy by getResultItem.
package net.satisfy.farm_and_charm.core.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public interface StackRecipe {
    ItemStack result();

    default ItemStack getResultItem(HolderLookup.Provider registries) { return result().copy(); }
}
