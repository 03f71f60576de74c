/*
 * Builds the cookbook's categories, entries and pages from the loaded recipes. build walks each
 * built-in category, gathers the recipes of its recipe types and turns them into entries by one of
 * three paths: caking-station stage chains, filtered crafting recipes, or one station entry per
 * recipe. Recipe classes from other mods are read through call, which returns null for any missing
 * or failing accessor, so each optional detail falls back to a default instead of failing.
 * Crafting is filtered against the entries of the categories handled before it, so the order of
 * CookbookCategory.BUILT_IN matters. After all categories are read, unused mincer and
 * cutting-board intermediates are dropped, empty categories removed, and entries sorted by name
 * and grouped into pages.
 */
package no.syrifen.simplepleasures.cookbook;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import no.syrifen.simplepleasures.SimplePleasures;

import org.jetbrains.annotations.Nullable;

/** Builds cookbook entries from the recipes of each built-in category. */
public final class CookbookRecipes {

    /**
     * Registry ids for the caking chain. When an id is not registered, stack() gives an empty
     * stack and cakingEntries falls back: no dough step and no blank-cake entry, and a vanilla
     * cake as the icon.
     */
    private static final ResourceLocation CAKE_DOUGH = ResourceLocation.parse("bakery:cake_dough");
    private static final ResourceLocation BLANK_CAKE = ResourceLocation.parse("bakery:blank_cake");
    private static final ResourceLocation CAKING_STATION = ResourceLocation.parse("bakery:baker_station");

    /**
     * categories keeps built-in order and only holds categories that still have entries; entries
     * is sorted by display name; pages come from CookbookPage.group over both.
     */
    public record Result(List<CookbookCategory> categories, List<CookbookEntry> entries,
                         List<CookbookPage> pages) {}

    private CookbookRecipes() {
    }

    /**
     * Recomputes everything on each call; nothing is cached. The access argument is passed on to
     * getResultItem for every recipe.
     */
    public static Result build(RecipeManager manager, RegistryAccess access) {
        List<CookbookCategory> categories = new ArrayList<>();
        List<CookbookEntry> entries = new ArrayList<>();

        // Order matters: craftingEntries only sees the entries already added by categories earlier
        // in BUILT_IN.
        for (CookbookCategory category : CookbookCategory.BUILT_IN) {
            List<RecipeHolder<?>> holders = new ArrayList<>();
            for (ResourceLocation typeId : category.recipeTypes()) {
                holders.addAll(recipesOf(manager, typeId));
            }
            // A category with no recipes at all, for example when none of its recipe types are
            // registered, is never added to categories.
            if (holders.isEmpty()) {
                continue;
            }

            int before = entries.size();
            try {
                // Dispatch is by category id string, so these literals must match the ids in
                // CookbookCategory.BUILT_IN.
                if (category.id().equals("caking_station")) {
                    entries.addAll(cakingEntries(category, holders, access));
                } else if (category.id().equals("crafting")) {
                    // Crafting recipes for non-vanilla items that are food, kitchen ingredients or station items.
                    entries.addAll(craftingEntries(category, holders, access, entries));
                } else {
                    // Read once per category; -1 when the category names no cook-time field or it
                    // can't be read. jam_pot replaces it per recipe.
                    int time = cookTime(category.cookTimeField());
                    for (RecipeHolder<?> holder : holders) {
                        CookbookEntry entry = stationEntry(category, holder, access, time);
                        // stationEntry returns null only for an empty result stack.
                        if (entry != null) {
                            entries.add(entry);
                        }
                    }
                }
            } catch (RuntimeException e) {
                // A category whose recipes can't be read is skipped instead of breaking the whole cookbook.
                SimplePleasures.LOGGER.warn("Cookbook could not read {} recipes", category.id(), e);
            }
            if (entries.size() > before) {
                categories.add(category);
            }
        }
        // Mincer/cutting-board results are often prep intermediates, not meals. Keep a result
        // only if it is used as an ingredient elsewhere in the kitchen or is itself food.
        Set<Item> used = usedItems(entries);
        // usedItems ignores mincer and crafting entries, so a mincer result survives only if it is
        // food or another non-mincer, non-crafting station uses it. Cutting-board entries are not
        // ignored, so one board recipe's result used by another board recipe survives.
        entries.removeIf(e -> (e.category().equals("mincer") || e.category().equals("cutting_board"))
                && !isFood(e.output()) && !used.contains(e.output().getItem()));
        // Runs after the prune so that a category whose entries were all removed disappears too.
        categories.removeIf(c -> entries.stream().noneMatch(e -> e.category().equals(c.id())));

        // The key is the display name lower-cased with Locale.ROOT. List.sort is stable, so
        // entries with equal names keep their earlier order.
        entries.sort(Comparator.comparing(e -> e.outputName().getString().toLowerCase(Locale.ROOT)));
        return new Result(categories, entries, CookbookPage.group(entries, categories));
    }

    // --- rules -------------------------------------------------------------

    /** Items used as ingredients, step items or containers by entries outside the mincer and crafting tabs. */
    private static Set<Item> usedItems(List<CookbookEntry> entries) {
        // Every option of an ingredient counts, so an ingredient that accepts a whole tag marks
        // each item in that tag as used.
        Set<Item> used = new HashSet<>();
        for (CookbookEntry e : entries) {
            // When called from craftingEntries, no crafting entries exist yet, so skipping them
            // matters only for the prune in build.
            if (e.category().equals("mincer") || e.category().equals("crafting")) {
                continue;
            }
            e.ingredients().forEach(i -> i.options().forEach(o -> used.add(o.getItem())));
            e.steps().forEach(st -> st.use().options().forEach(o -> used.add(o.getItem())));
            if (!e.container().isEmpty()) {
                used.add(e.container().getItem());
            }
        }
        return used;
    }

    private static boolean isFood(ItemStack stack) {
        // Any item with a food component counts, whatever its nutrition.
        return stack.has(DataComponents.FOOD);
    }

    // --- crafting recipes --------------------------------------------------

    /**
     * Crafting recipes worth adding to the cookbook: only outputs outside the {@code minecraft}
     * namespace that are food, are used in the kitchen, or are the station item of a category.
     */
    private static List<CookbookEntry> craftingEntries(CookbookCategory category, List<RecipeHolder<?>> holders,
                                                       RegistryAccess access, List<CookbookEntry> kitchen) {
        // Built from the entries of the categories processed before crafting.
        Set<Item> used = usedItems(kitchen);
        // Station items of every built-in category.
        Set<Item> stations = new HashSet<>();
        for (CookbookCategory c : CookbookCategory.BUILT_IN) {
            // Station item ids that are not registered are skipped without notice.
            BuiltInRegistries.ITEM.getOptional(c.stationItem()).ifPresent(stations::add);
        }
        List<CookbookEntry> result = new ArrayList<>();
        for (RecipeHolder<?> holder : holders) {
            Recipe<?> recipe = holder.value();
            // The copy keeps the entry from sharing the stack that the recipe holds.
            ItemStack output = recipe.getResultItem(access).copy();
            if (output.isEmpty()) {
                continue;
            }
            Item item = output.getItem();
            // Vanilla outputs are always dropped, even food. Any other output is kept if it is
            // food, used by another station, or a station item.
            if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("minecraft")
                    || (!isFood(output) && !used.contains(item) && !stations.contains(item))) {
                continue;
            }

            // ingredients is the merged list used for display and search; grid keeps one slot per
            // pattern position.
            List<CookbookEntry.Ingredient> ingredients = group(recipe.getIngredients());
            // Shaped recipes also keep their pattern grid and width; shapeless ones leave them empty.
            List<CookbookEntry.Ingredient> grid = List.of();
            int width = 0;
            // Each pattern slot becomes an Ingredient with count 1; blank slots become an empty
            // option list, so positions stay aligned with width.
            if (recipe instanceof ShapedRecipe shaped) {
                width = shaped.getWidth();
                grid = shaped.getIngredients().stream().map(i -> new CookbookEntry.Ingredient(
                        i == null || i.isEmpty() ? List.of()
                                : Arrays.stream(i.getItems()).map(st -> st.copyWithCount(1)).toList(), 1)).toList();
            }
            // Crafting entries have no container, no time (-1), and no steps or notes.
            result.add(new CookbookEntry(holder.id(), category.id(), output, output.getHoverName(),
                    ingredients, ItemStack.EMPTY, -1, List.of(), List.of(),
                    searchText(output, output.getHoverName(), ingredients, List.of(), ItemStack.EMPTY),
                    grid, width));
        }
        return result;
    }

    // --- recipe access -----------------------------------------------------

    private static List<RecipeHolder<?>> recipesOf(RecipeManager manager, ResourceLocation typeId) {
        // A type id that is not registered gives null here, so that category gets no recipes from
        // it.
        RecipeType<?> type = BuiltInRegistries.RECIPE_TYPE.get(typeId);
        if (type == null) {
            return List.of();
        }
        return new ArrayList<>(manager.getAllRecipesFor(type));
    }

    // --- station recipes ---------------------------------------------------

    private static @Nullable CookbookEntry stationEntry(CookbookCategory category, RecipeHolder<?> holder,
                                                        RegistryAccess access, int time) {
        Recipe<?> recipe = holder.value();
        // Copied before setCount so that the recipe's own result stack is never resized.
        ItemStack output = recipe.getResultItem(access).copy();
        // A positive Integer from getOutputCount replaces the stack count; a result of 1 with
        // getOutputCount 4 is shown as 4.
        Object count = call(recipe, "getOutputCount");
        if (count instanceof Integer c && c > 0) {
            output.setCount(c);
        }
        // Checked after the count change; setting a count does not make an empty stack non-empty.
        if (output.isEmpty()) {
            return null;
        }
        List<CookbookEntry.Ingredient> ingredients = group(recipe.getIngredients());

        ItemStack container = ItemStack.EMPTY;
        // Only an explicit false skips the container. A missing method gives null, which counts as
        // required, so getContainerItem and then getContainer are tried.
        Object required = call(recipe, "isContainerRequired");
        if (!Boolean.FALSE.equals(required)) {
            Object c = call(recipe, "getContainerItem");
            if (c == null) {
                c = call(recipe, "getContainer");
            }
            if (c instanceof ItemStack s && !s.isEmpty()) {
                container = s.copy();
            }
        }

        List<Component> notes = new ArrayList<>();
        List<CookbookEntry.Step> steps = new ArrayList<>();

        // Jam pots take their own time from getCookingTime and always need one jar per output
        // item: an output of 3 needs 3 jars. If bakery:jar is unregistered, the container stays
        // empty.
        if (category.id().equals("jam_pot")) {
            Object t = call(recipe, "getCookingTime");
            if (t instanceof Number n) {
                time = n.intValue();
            }
            container = stack(ResourceLocation.parse("bakery:jar")).copyWithCount(output.getCount());
            notes.add(Component.translatable("simplepleasures.cookbook.jam_pot"));
        }
        if (category.id().equals("cutting_board")) {
            // The chop count goes into a note only when the accessor returns a number.
            Object chops = call(recipe, "getChops");
            if (chops instanceof Number n) {
                notes.add(Component.translatable("simplepleasures.cookbook.chops", n.intValue()));
            }
            Object byproducts = call(recipe, "getByproducts");
            // Each non-empty byproduct stack becomes its own note with its count and name.
            if (byproducts instanceof List<?> list) {
                for (Object o : list) {
                    if (o instanceof ItemStack by && !by.isEmpty()) {
                        notes.add(Component.translatable("simplepleasures.cookbook.byproduct",
                                by.getCount(), by.getHoverName()));
                    }
                }
            }
            // For ordered recipes, each base ingredient becomes a place step, in list order.
            if (Boolean.TRUE.equals(call(recipe, "isOrdered"))) {
                Object base = call(recipe, "getBaseIngredients");
                if (base instanceof List<?> list) {
                    for (Object o : list) {
                        if (o instanceof Ingredient ingredient) {
                            steps.add(new CookbookEntry.Step(ingredientOf(ingredient),
                                    Component.translatable("simplepleasures.cookbook.board.place")));
                        }
                    }
                }
            }
            // The finisher step is added whether or not the recipe is ordered; an empty Optional
            // adds nothing.
            Object finisher = call(recipe, "getFinisher");
            if (finisher instanceof Optional<?> opt && opt.orElse(null) instanceof Ingredient ing) {
                steps.add(new CookbookEntry.Step(ingredientOf(ing),
                        Component.translatable("simplepleasures.cookbook.board.finish")));
            }
        }
        // Recipes the player has to learn first get a note.
        if (Boolean.TRUE.equals(call(recipe, "requiresLearning"))) {
            notes.add(Component.translatable("simplepleasures.cookbook.requires_learning"));
        }

        // Station entries keep the recipe's own id, so each recipe yields at most one entry.
        return new CookbookEntry(holder.id(), category.id(), output, output.getHoverName(),
                ingredients, container, time, steps, notes,
                searchText(output, output.getHoverName(), ingredients, steps, container));
    }

    /** Merges identical ingredients into one entry with a count, keeping first-seen order. */
    private static List<CookbookEntry.Ingredient> group(List<Ingredient> raw) {
        // Both maps are linked, so the result keeps the order in which each distinct ingredient
        // first appears. The count is the number of slots, not stack sizes.
        Map<String, List<ItemStack>> options = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Ingredient ingredient : raw) {
            // Blank slots, such as the gaps of a shaped pattern, are skipped.
            if (ingredient == null || ingredient.isEmpty()) {
                continue;
            }
            List<ItemStack> items = Arrays.stream(ingredient.getItems())
                    .map(s -> s.copyWithCount(1)).toList();
            if (items.isEmpty()) {
                continue;
            }
            // The key is the sorted, comma-joined ids of all options, so two ingredients with the
            // same item set in a different order merge. Ingredients [wheat, sugar, wheat] give
            // (wheat, 2) then (sugar, 1).
            String key = items.stream()
                    .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString())
                    .sorted().collect(Collectors.joining(","));
            // Only the options of the first occurrence are kept for a key.
            options.putIfAbsent(key, items);
            counts.merge(key, 1, Integer::sum);
        }
        List<CookbookEntry.Ingredient> result = new ArrayList<>();
        options.forEach((key, items) -> result.add(new CookbookEntry.Ingredient(items, counts.get(key))));
        return result;
    }

    /** Nutrition, saturation and effect lines for a food item. */
    public static List<Component> foodLines(ItemStack output) {
        // Non-food stacks give an empty list, so callers can append the result unconditionally.
        FoodProperties food = output.get(DataComponents.FOOD);
        if (food == null) {
            return List.of();
        }
        List<Component> lines = new ArrayList<>();
        // Locale.ROOT keeps the decimal point fixed; a saturation of 2.4 is shown as "2.4".
        lines.add(Component.translatable("simplepleasures.cookbook.food",
                food.nutrition(), String.format(Locale.ROOT, "%.1f", food.saturation())));
        for (FoodProperties.PossibleEffect possible : food.effects()) {
            MobEffectInstance effect = possible.effect();
            Component name = effect.getEffect().value().getDisplayName();
            // Duration is in ticks at 20 per second: 900 ticks gives 45 seconds, shown as 0:45;
            // 2400 ticks gives 2:00.
            int seconds = effect.getDuration() / 20;
            lines.add(Component.translatable("simplepleasures.cookbook.effect",
                    name, seconds / 60 + ":" + String.format("%02d", seconds % 60)));
            // Only added when EffectDescriptions finds a translation key.
            Component description = EffectDescriptions.describe(effect.getEffect());
            if (description != null) {
                lines.add(Component.literal("  ").append(description).withStyle(ChatFormatting.ITALIC));
            }
        }
        return lines;
    }

    // --- caking station ----------------------------------------------------

    private static List<CookbookEntry> cakingEntries(CookbookCategory category,
                                                     List<RecipeHolder<?>> holders, RegistryAccess access) {
        // stage is the state the interaction applies to. setBlock means it finishes the cake as
        // that block; toStage means it moves the cake to another stage. Higher priority sorts
        // first.
        record Interaction(String stage, Ingredient ingredient, @Nullable ResourceLocation setBlock,
                           @Nullable String toStage, int priority) { }

        List<Interaction> interactions = new ArrayList<>();
        for (RecipeHolder<?> holder : holders) {
            Object recipe = holder.value();
            // Caking recipes are read through the accessors stage, ingredient and result; a recipe
            // missing any of them is skipped.
            Object stage = call(recipe, "stage");
            Object ingredient = call(recipe, "ingredient");
            Object result = call(recipe, "result");
            if (stage == null || !(ingredient instanceof Ingredient ing) || result == null) {
                continue;
            }
            // Anything that isn't a ResourceLocation counts as no block.
            ResourceLocation setBlock = call(result, "setBlock") instanceof ResourceLocation rl ? rl : null;
            Object patch = call(result, "setState");
            Object newStage = call(result, "setStage");
            String toStage = newStage == null ? null : newStage.toString();
            // A state patch with neither a block nor a stage is turned into a stage: cookie() true
            // gives COOKIE, else cupcake() true gives CUPCAKE, else CAKE.
            if (toStage == null && patch != null && setBlock == null) {
                toStage = Boolean.TRUE.equals(call(patch, "cookie")) ? "COOKIE"
                        : Boolean.TRUE.equals(call(patch, "cupcake")) ? "CUPCAKE" : "CAKE";
            }
            // Priority defaults to 0 unless the accessor returns an Integer.
            Object priority = call(recipe, "priority");
            interactions.add(new Interaction(stage.toString(), ing, setBlock, toStage,
                    priority instanceof Integer p ? p : 0));
        }

        ItemStack dough = stack(CAKE_DOUGH);
        ItemStack blankCakeItem = stack(BLANK_CAKE);
        Block blankCakeBlock = BuiltInRegistries.BLOCK.get(BLANK_CAKE);
        // Name fallback order: the item's name, then the block's name if the block resolves to
        // something other than air, then a literal.
        Component blankCakeName = !blankCakeItem.isEmpty() ? blankCakeItem.getHoverName()
                : (blankCakeBlock != null && blankCakeBlock != Blocks.AIR)
                ? blankCakeBlock.getName() : Component.literal("Blank Cake");
        // The vanilla cake is only an icon when the blank cake item is missing.
        ItemStack blankCake = blankCakeItem.isEmpty() ? new ItemStack(Items.CAKE) : blankCakeItem;
        Component stationName = stack(CAKING_STATION).getHoverName();

        // The base chain puts dough on the station to make a blank cake. It stays empty without a
        // dough item, but CAKE is still seeded as reachable.
        List<CookbookEntry.Step> base = new ArrayList<>();
        if (!dough.isEmpty()) {
            base.add(new CookbookEntry.Step(new CookbookEntry.Ingredient(List.of(dough), 1),
                    Component.translatable("simplepleasures.cookbook.caking.dough",
                            dough.getHoverName(), stationName, blankCakeName)));
        }
        // Maps a stage name to the steps that reach it from scratch.
        Map<String, List<CookbookEntry.Step>> chains = new LinkedHashMap<>();
        chains.put("CAKE", base);
        ItemStack sweetDough = stack(ResourceLocation.parse("bakery:sweet_dough"));
        // DOUGH is seeded only when sweet dough exists and at least one interaction starts from
        // DOUGH.
        if (!sweetDough.isEmpty() && interactions.stream().anyMatch(i -> i.stage().equals("DOUGH"))) {
            chains.put("DOUGH", List.of(new CookbookEntry.Step(
                    new CookbookEntry.Ingredient(List.of(sweetDough), 1),
                    Component.translatable("simplepleasures.cookbook.caking.pastry",
                            sweetDough.getHoverName(), stationName))));
        }

        // Extend the step chains stage by stage until no new stage can be reached.
        boolean changed = true;
        // Fixed point: each pass adds stages reachable from known ones, and passes repeat until
        // one adds nothing. It ends because each change adds a new key and there are only finitely
        // many toStage values. The first interaction that reaches a stage sets its chain; later
        // ones are ignored.
        while (changed) {
            changed = false;
            for (Interaction i : interactions) {
                if (i.toStage() != null && chains.containsKey(i.stage()) && !chains.containsKey(i.toStage())) {
                    // Copied so that extending one stage's chain never changes the chain of the
                    // stage it came from.
                    List<CookbookEntry.Step> chain = new ArrayList<>(chains.get(i.stage()));
                    chain.add(new CookbookEntry.Step(ingredientOf(i.ingredient()),
                            Component.translatable("simplepleasures.cookbook.caking.stage."
                                    + i.toStage().toLowerCase(Locale.ROOT))));
                    chains.put(i.toStage(), chain);
                    changed = true;
                }
            }
        }

        List<CookbookEntry> entries = new ArrayList<>();
        // The blank-cake entry exists only when the dough step does; its only ingredient is the
        // dough.
        if (!base.isEmpty()) {
            entries.add(new CookbookEntry(SimplePleasures.id("caking/blank_cake"), category.id(),
                    blankCake, blankCakeName, List.of(base.get(0).use()), ItemStack.EMPTY, -1,
                    base, List.of(), searchText(blankCake, blankCakeName,
                    List.of(base.get(0).use()), base, ItemStack.EMPTY)));
        }
        // Highest priority first. The sort is stable, and build later sorts by name, so this order
        // only decides among entries with equal names.
        interactions.sort(Comparator.comparingInt(Interaction::priority).reversed());
        for (Interaction i : interactions) {
            // Only interactions that place a block from a reachable stage become entries;
            // stage-to-stage moves only feed the chains.
            if (i.setBlock() == null || !chains.containsKey(i.stage())) {
                continue;
            }
            // The block registry resolves unknown ids to air, which the next check skips.
            Block block = BuiltInRegistries.BLOCK.get(i.setBlock());
            if (block == null || block == Blocks.AIR) {
                continue;
            }
            ItemStack output = displayItem(block, i.setBlock());
            Component name = output.isEmpty() ? block.getName() : output.getHoverName();
            // Copied so that the finishing step doesn't change the shared stage chain.
            List<CookbookEntry.Step> steps = new ArrayList<>(chains.get(i.stage()));
            CookbookEntry.Ingredient finish = ingredientOf(i.ingredient());
            steps.add(new CookbookEntry.Step(finish,
                    Component.translatable("simplepleasures.cookbook.caking.finish", name)));

            // One ingredient per step, not merged by group, so an item used in two steps is listed
            // twice.
            List<CookbookEntry.Ingredient> ingredients = steps.stream().map(CookbookEntry.Step::use).toList();
            entries.add(new CookbookEntry(SimplePleasures.id("caking/" + i.setBlock().getPath()),
                    category.id(), output.isEmpty() ? new ItemStack(Items.CAKE) : output, name,
                    ingredients, ItemStack.EMPTY, -1, steps, List.of(),
                    searchText(output, name, ingredients, steps, ItemStack.EMPTY)));
        }
        return entries;
    }

    /**
     * Unlike group, no merging: every option at count 1, and the ingredient count is always 1.
     */
    private static CookbookEntry.Ingredient ingredientOf(Ingredient ingredient) {
        List<ItemStack> items = Arrays.stream(ingredient.getItems())
                .map(s -> s.copyWithCount(1)).toList();
        return new CookbookEntry.Ingredient(items, 1);
    }

    /**
     * Item to show for a cake block: the block's item form when it has one, otherwise for
     * {@code *_block} ids an item named {@code *}, then one with {@code _cookie} replaced by
     * {@code _glazed_cookie}. Empty when nothing is found; the caller then uses the block's name.
     */
    private static ItemStack displayItem(Block block, ResourceLocation blockId) {
        // Example: a block foo_cookie_block with no item tries foo_cookie, then foo_glazed_cookie.
        // Without "_cookie", both candidates are the same and it is looked up twice.
        Item item = block.asItem();
        if (item != Items.AIR) {
            return new ItemStack(item);
        }
        String path = blockId.getPath();
        if (path.endsWith("_block")) {
            String base = path.substring(0, path.length() - "_block".length());
            for (String candidate : List.of(base, base.replace("_cookie", "_glazed_cookie"))) {
                ItemStack stack = stack(ResourceLocation.fromNamespaceAndPath(blockId.getNamespace(), candidate));
                if (!stack.isEmpty()) {
                    return stack;
                }
            }
        }
        return ItemStack.EMPTY;
    }

    // --- shared helpers ----------------------------------------------------

    private static ItemStack stack(ResourceLocation id) {
        // Unregistered ids give an empty stack, which callers test with isEmpty.
        return BuiltInRegistries.ITEM.getOptional(id).map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    private static String searchText(ItemStack output, Component name,
                                     List<CookbookEntry.Ingredient> ingredients,
                                     List<CookbookEntry.Step> steps, ItemStack container) {
        // The search text is lower-cased and newline-joined: the name, the full item id, the id
        // path with spaces ("apple_pie" becomes "apple pie"), option names and the container.
        StringBuilder sb = new StringBuilder(name.getString());
        if (!output.isEmpty()) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(output.getItem());
            sb.append('\n').append(id).append('\n').append(id.getPath().replace('_', ' '));
        }
        for (CookbookEntry.Ingredient ingredient : ingredients) {
            // At most 40 options per ingredient or step, so tag-wide ingredients don't bloat the
            // text.
            ingredient.options().stream().limit(40)
                    .forEach(o -> sb.append('\n').append(o.getHoverName().getString()));
        }
        for (CookbookEntry.Step step : steps) {
            step.use().options().stream().limit(40)
                    .forEach(o -> sb.append('\n').append(o.getHoverName().getString()));
        }
        if (!container.isEmpty()) {
            sb.append('\n').append(container.getHoverName().getString());
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Only public no-argument methods, found through getMethod. null means the method is missing,
     * failed or threw, or returned null; callers can't tell which.
     */
    private static @Nullable Object call(Object target, String method) {
        try {
            Method m = target.getClass().getMethod(method);
            return m.invoke(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads a static int field or no-argument method named by {@code "class#field"} or
     * {@code "class#method()"}. Returns -1 when the spec is empty or can't be read.
     */
    private static int cookTime(String spec) {
        // Example: "a.B#time()" invokes static B.time(); "a.B#TIME" reads the field, even if it is
        // private. A spec without '#', or a method that doesn't return an Integer, throws inside
        // the try and gives -1.
        if (spec.isEmpty()) {
            return -1;
        }
        String[] parts = spec.split("#");
        try {
            Class<?> cls = Class.forName(parts[0]);
            int value;
            if (parts[1].endsWith("()")) {
                value = (int) cls.getMethod(parts[1].substring(0, parts[1].length() - 2)).invoke(null);
            } else {
                Field field = cls.getDeclaredField(parts[1]);
                field.setAccessible(true);
                value = field.getInt(null);
            }
            return value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }
}
