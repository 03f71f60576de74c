// Stand-in for Farm & Charm's StoveRecipe: input stacks (item and count) that make a result.
package net.satisfy.farm_and_charm.core.recipe;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record StoveRecipe(List<ItemStack> inputs, ItemStack result) implements StackRecipe {}
