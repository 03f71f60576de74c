// Stand-in for Bakery's caking-station step: an ingredient used on a cake at a stage, and what the cake becomes
// (a new block, a cookie or cupcake state, or the next stage; unused parts are null).
package net.satisfy.bakery.core.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

public record BlankCakeInteractionRecipe(RecipeType<?> getType, String stage, Ingredient ingredient, Result result, int priority) implements Recipe<RecipeInput> {
    public record Result(ResourceLocation setBlock, State setState, String setStage) {}
    public record State(boolean cookie, boolean cupcake) {}

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
}
