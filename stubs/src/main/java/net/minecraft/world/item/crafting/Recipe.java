// Stand-in for Minecraft's Recipe: ingredients, a result and a type.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T extends RecipeInput> {
    ItemStack getResultItem(HolderLookup.Provider registries);
    RecipeType<?> getType();
    default NonNullList<Ingredient> getIngredients() { return NonNullList.create(); }
}
