/*
 * Merges cookbook entries that make the same thing into pages, each listing every way to make it.
 * group builds the pages. The instance methods then filter them by category, by produced or used
 * item, and by search text, and each returns true when any of the page's ways qualifies.
 */
package no.syrifen.simplepleasures.cookbook;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public record CookbookPage(ItemStack output,
                           Component name,
                           List<CookbookEntry> ways,
                           List<Component> food,
                           String searchText) {

    /**
     * A page counts as a dish when its output is food, or when at least one way comes from a
     * category other than plain crafting.
     */
    public boolean isDish() {
        return output.has(DataComponents.FOOD)
                || ways.stream().anyMatch(w -> !w.category().equals(CookbookCategory.CRAFTING));
    }

    public boolean inCategory(String category) {
        // ALL matches every page regardless of its ways.
        return category.equals(CookbookCategory.ALL)
                || ways.stream().anyMatch(w -> w.category().equals(category));
    }

    public boolean produces(ItemStack stack) {
        return ways.stream().anyMatch(w -> w.produces(stack));
    }

    public boolean uses(ItemStack stack) {
        return ways.stream().anyMatch(w -> w.uses(stack));
    }

    public boolean matches(String query) {
        return query.isEmpty() || searchText.contains(query.toLowerCase(Locale.ROOT));
    }

    public static List<CookbookPage> group(List<CookbookEntry> entries, List<CookbookCategory> categoryOrder) {
        // Entries with the same output item and display name share one page.
        Map<String, List<CookbookEntry>> byOutput = new LinkedHashMap<>();
        for (CookbookEntry e : entries) {
            // The key joins the registry id and the display name, so a renamed output of the same
            // item gets its own page.
            String key = BuiltInRegistries.ITEM.getKey(e.output().getItem()) + "|" + e.outputName().getString();
            // LinkedHashMap keeps first-seen order, and every list here holds at least one entry,
            // so get(0) below never fails.
            byOutput.computeIfAbsent(key, k -> new ArrayList<>()).add(e);
        }
        List<String> order = categoryOrder.stream().map(CookbookCategory::id).toList();
        List<CookbookPage> pages = new ArrayList<>();
        for (List<CookbookEntry> ways : byOutput.values()) {
            // Ways follow categoryOrder: with order [mincer, stove, crafting], a stove way sorts
            // before a crafting one. Unlisted categories get index -1 and come first. List.sort is
            // stable, so ties keep their input order.
            ways.sort(Comparator.comparingInt(w -> order.indexOf(w.category())));
            CookbookEntry first = ways.get(0);
            String search = String.join("\n",
                    ways.stream().map(CookbookEntry::searchText).toList());
            // The page's output and name come from the first way after sorting, and its search
            // text joins every way's text with newlines.
            pages.add(new CookbookPage(first.output(), first.outputName(), List.copyOf(ways),
                    CookbookRecipes.foodLines(first.output()), search));
        }
        // Pages sort case-insensitively by name, so first-seen order survives only among pages
        // with equal names.
        pages.sort(Comparator.comparing(p -> p.name().getString().toLowerCase(Locale.ROOT)));
        return pages;
    }
}
