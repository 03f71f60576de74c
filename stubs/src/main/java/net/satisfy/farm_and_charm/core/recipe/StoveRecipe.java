// Stand-in for Farm & Charm's StoveRecipe: input stacks (item and count) that make a result; a Recipe, as StoveMixin's
// coerced parameter needs.
package net.satisfy.farm_and_charm.core.recipe;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;

public record StoveRecipe(List<ItemStack> inputs, ItemStack result) implements StackRecipe, Recipe<RecipeInput> {
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return StackRecipe.super.getResultItem(registries); }
    @Override public RecipeType<?> getType() { return RecipeType.simple(ResourceLocation.parse("farm_and_charm:stove")); }
}
