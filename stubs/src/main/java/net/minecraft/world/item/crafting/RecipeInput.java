// Stand-in for Minecraft's RecipeInput: the type recipes are matched against; it declares nothing.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
