// Stand-in for Minecraft's ShapelessRecipe: a bag of ingredients and a result.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final String group;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, ItemStack result, NonNullList<Ingredient> ingredients) { this.group = group; this.result = result; this.ingredients = ingredients; }
    @Override public String getGroup() { return group; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> left = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) if (!input.getItem(i).isEmpty()) left.add(input.getItem(i));
        if (left.size() != ingredients.size()) return false;
        for (Ingredient ing : ingredients) {
            Optional<ItemStack> hit = left.stream().filter(ing).findFirst();
            if (hit.isEmpty()) return false;
            left.remove(hit.get());
        }
        return true;
    }
}
