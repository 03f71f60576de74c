// Stand-in for Minecraft's RecipeType: a registered recipe kind.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<T>() { @Override public String toString() { return id.toString(); } };
    }
    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // Prints the full id, such as minecraft:crafting, where Minecraft's registered type prints
        // only crafting.
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, id, RecipeType.<T>simple(id));
    }
}
