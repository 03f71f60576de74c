// Stand-in for Minecraft's RecipeSerializer: a registered marker for how a recipe kind is (de)serialised.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends Recipe<?>> {
}
