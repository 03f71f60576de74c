// Stand-in for the station recipes of Farm & Charm and Bakery (mincer, bowl, stove, pot, roaster, cutting board, jam pot)
// with the getters they offer.
package net.satisfy.farm_and_charm.core.recipe;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.ItemStack;

public record KitchenRecipe(RecipeType<?> getType, NonNullList<Ingredient> getIngredients, ItemStack result, int getOutputCount,
                            ItemStack getContainer, boolean isContainerRequired, boolean requiresLearning, int getCookingTime,
                            int getChops, List<ItemStack> getByproducts, boolean isOrdered, List<Ingredient> getBaseIngredients,
                            Optional<Ingredient> getFinisher) implements Recipe<RecipeInput> {
    public KitchenRecipe(RecipeType<?> type, NonNullList<Ingredient> ingredients, ItemStack result) {
        this(type, ingredients, result, 0, ItemStack.EMPTY, false, false, 0, 0, List.of(), false, List.of(), Optional.empty());
    }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
}
