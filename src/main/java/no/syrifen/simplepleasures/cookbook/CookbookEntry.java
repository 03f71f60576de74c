/*
 * Describes one way to make an output: its ingredients, optional container, time, steps, notes and
 * search text, with an optional crafting grid. The lookup methods compare items by type only
 * through ItemStack.isSameItem, so stack counts and components never affect a match.
 */
package no.syrifen.simplepleasures.cookbook;

import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record CookbookEntry(ResourceLocation id,
                            String category,
                            ItemStack output,
                            Component outputName,
                            List<Ingredient> ingredients,
                            ItemStack container,
                            int timeTicks,
                            List<Step> steps,
                            List<Component> notes,
                            String searchText,
                            List<Ingredient> grid,
                            int gridWidth) {

    /**
     * For recipes without a grid, grid is left empty and gridWidth is zero.
     */
    public CookbookEntry(ResourceLocation id, String category, ItemStack output, Component outputName,
                         List<Ingredient> ingredients, ItemStack container, int timeTicks,
                         List<Step> steps, List<Component> notes, String searchText) {
        this(id, category, output, outputName, ingredients, container, timeTicks, steps, notes, searchText, List.of(), 0);
    }

    public record Ingredient(List<ItemStack> options, int count) {
        // Cycles through the accepted options, one per second.
        public ItemStack shown(long millis) {
            // With 3 options at millis 3500, 3500/1000 = 3 and 3 % 3 = 0, so options[0] is shown.
            // An empty list returns ItemStack.EMPTY instead of taking a modulo by zero.
            return options.isEmpty() ? ItemStack.EMPTY : options.get((int) ((millis / 1000L) % options.size()));
        }

        public boolean accepts(ItemStack stack) {
            return options.stream().anyMatch(o -> ItemStack.isSameItem(o, stack));
        }
    }

    public record Step(Ingredient use, Component description) {
    }

    public boolean produces(ItemStack stack) {
        // An empty output never produces anything, even when the stack asked about is also empty.
        return !output.isEmpty() && ItemStack.isSameItem(output, stack);
    }

    public boolean uses(ItemStack stack) {
        // Checks the listed ingredients first, then the item each step uses, then the container,
        // which counts only when it is present.
        return ingredients.stream().anyMatch(i -> i.accepts(stack))
                || steps.stream().anyMatch(s -> s.use().accepts(stack))
                || (!container.isEmpty() && ItemStack.isSameItem(container, stack));
    }

    public boolean matches(String query) {
        // Only the query is lowercased, so searchText must already be lowercase for mixed-case
        // text to match. An empty query matches every entry.
        return query.isEmpty() || searchText.contains(query.toLowerCase(Locale.ROOT));
    }
}
