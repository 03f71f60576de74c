// Stand-in for Minecraft's ShapelessRecipe: a bag of ingredients and a result.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe implements CraftingRecipe {
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    /**
     * The group argument is dropped, unlike Minecraft, which keeps it for getGroup.
     */
    public ShapelessRecipe(String group, ItemStack result, NonNullList<Ingredient> ingredients) { this.result = result; this.ingredients = ingredients; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
}
