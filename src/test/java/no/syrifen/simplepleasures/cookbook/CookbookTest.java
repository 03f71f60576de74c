/*
 * Tests the cookbook: the item and its client-only screen, the recipe index that CookbookRecipes
 * builds from Farm & Charm and Bakery station types, and the CookbookScreen's tabs, search, paging
 * and lookups. It also covers food and effect tooltip lines. Four mod item ids are registered
 * before all tests and removed after them, and type() creates mod recipe types on demand so the
 * index sees them as if those mods were loaded. Screen tests render into a GuiGraphics whose
 * recorded items, positions, texts and tooltips the assertions read. Each screen test puts back
 * the screen and recipe manager in a finally block.
 */
package no.syrifen.simplepleasures.cookbook;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.GatherEffectScreenTooltipsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.satisfy.bakery.core.recipe.BlankCakeInteractionRecipe;
import net.satisfy.bakery.core.recipe.BlankCakeInteractionRecipe.*;
import net.satisfy.farm_and_charm.core.recipe.*;

import no.syrifen.simplepleasures.TestHost;
import no.syrifen.simplepleasures.client.cookbook.CookbookScreen;
import no.syrifen.simplepleasures.item.*;

import org.junit.jupiter.api.*;

class CookbookTest {
    /**
     * Ids of the items the mods would supply, registered here as plain items.
     */
    private static final List<String> ITEMS = List.of("farm_and_charm:flour", "farm_and_charm:scrap", "bakery:jar", "bakery:cake_dough");
    private final standin.Host host = TestHost.get();
    private final Minecraft mc = Minecraft.getInstance();
    private GuiGraphics g;

    @BeforeAll
    static void register() {
        ITEMS.forEach(id -> Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties())));
    }

    @AfterAll
    static void unregister() {
        ITEMS.forEach(id -> BuiltInRegistries.ITEM.unregister(ResourceLocation.parse(id)));
    }

    private static Item item(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)); }

    private static NonNullList<Ingredient> in(Item... items) {
        // Ingredients keep argument order, and Ingredient.EMPTY is the list's default element.
        return NonNullList.of(Ingredient.EMPTY, Arrays.stream(items).map(i -> Ingredient.of(i)).toArray(Ingredient[]::new));
    }

    /** The recipe type Farm & Charm or Bakery would register. */
    private static RecipeType<?> type(String id) {
        ResourceLocation rl = ResourceLocation.parse(id);
        // getOptional comes first so repeated calls, within or across tests, reuse an already
        // registered type instead of registering the same id twice.
        return BuiltInRegistries.RECIPE_TYPE.getOptional(rl).orElseGet(() -> Registry.register(BuiltInRegistries.RECIPE_TYPE, rl, RecipeType.simple(rl)));
    }

    private static KitchenRecipe kitchen(String type, ItemStack out, Item... items) { return new KitchenRecipe(type(type), in(items), out); }

    private static RecipeManager manager(Map<String, Recipe<?>> recipes) {
        RecipeManager m = new RecipeManager();
        // Each map key becomes the recipe id in namespace "t", so "flour" becomes t:flour. The
        // index test reads these paths back through e.id().getPath().
        m.replaceRecipes(recipes.entrySet().stream().<RecipeHolder<?>>map(e -> new RecipeHolder<>(ResourceLocation.parse("t:" + e.getKey()), e.getValue())).toList());
        return m;
    }

    @Test
    void bookOpensOnTheClientOnly() throws Exception {
        assertSame(ModItems.COOKBOOK.get(), item("simplepleasures:cookbook"));
        assertTrue(host.creativeTabs.stream().anyMatch(t -> t.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES
                && t.getEntries().stream().anyMatch(s -> s.is(ModItems.COOKBOOK.get()))));
        // A copy of the item class in its own loader records the classes its use() resolves.
        String name = CookbookItem.class.getName();
        byte[] bytes = getClass().getResourceAsStream("/" + name.replace('.', '/') + ".class").readAllBytes();
        List<String> asked = new ArrayList<>();
        Item book = (Item) new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                asked.add(n);
                // Only the item class itself is defined by this loader; every other name goes to
                // the parent. Each name still passes through here first, so asked collects every
                // class resolved while use() runs.
                return n.equals(name) ? defineClass(n, bytes, 0, bytes.length) : super.loadClass(n, resolve);
            }
        }.loadClass(name).getConstructor(Item.Properties.class).newInstance(new Item.Properties());
        try {
            // On the server level, use() must open no screen and must resolve no class from a
            // client package. The later call with the client level does open CookbookScreen.
            book.use(host.server.overworld(), host.player(), InteractionHand.MAIN_HAND);
            assertNull(mc.screen);
            assertTrue(asked.stream().noneMatch(n -> n.contains(".client.")), asked::toString);
            book.use(mc.level, mc.player, InteractionHand.MAIN_HAND);
            assertInstanceOf(CookbookScreen.class, mc.screen);
        } finally {
            // Clears the screen so later tests start with none open.
            mc.setScreen(null);
        }
    }

    @Test
    void indexReadsEachStationKind() {
        Item flour = item("farm_and_charm:flour"), scrap = item("farm_and_charm:scrap");
        RecipeType<?> cake = type("bakery:blank_cake_interaction");
        // The expected entries below have no scrap, vanilla or junk recipe, so those three are
        // left out of the index. The shaped "station" recipe with the mod flour output is the only
        // entry in crafting.
        Map<String, Recipe<?>> recipes = Map.of(
                "flour", kitchen("farm_and_charm:mincer", new ItemStack(flour), Items.WHEAT),
                "scrap", kitchen("farm_and_charm:mincer", new ItemStack(scrap), Items.STICK),
                "bread", new KitchenRecipe(type("farm_and_charm:stove"), in(flour), new ItemStack(Items.BREAD), 2, new ItemStack(Items.PAPER), true, true, 0, 0, List.of(), false, List.of(), Optional.empty()),
                "jam", new KitchenRecipe(type("bakery:jam_cooking"), in(Items.APPLE), new ItemStack(Items.SUGAR, 3)),
                "cut", new KitchenRecipe(type("farm_and_charm:cutting_board_assembly"), in(Items.PUMPKIN), new ItemStack(Items.MELON_SLICE), 0, ItemStack.EMPTY, false, false, 0, 3,
                        List.of(new ItemStack(Items.STRING, 2)), true, List.of(Ingredient.of(Items.BREAD)), Optional.of(Ingredient.of(Items.APPLE))),
                "cup", new BlankCakeInteractionRecipe(cake, "CAKE", Ingredient.of(Items.SUGAR), new Result(null, new State(false, true), null), 0),
                "egg", new BlankCakeInteractionRecipe(cake, "CUPCAKE", Ingredient.of(Items.EGG), new Result(ResourceLocation.parse("pumpkin"), null, null), 1),
                "station", new ShapedRecipe(2, 1, in(Items.STICK, Items.STICK), new ItemStack(flour)),
                "vanilla", new ShapelessRecipe("", new ItemStack(Items.BREAD), in(Items.WHEAT)),
                "junk", new ShapelessRecipe("", new ItemStack(scrap), in(Items.WHEAT)));

        CookbookRecipes.Result r = CookbookRecipes.build(manager(recipes), mc.level.registryAccess());
        // Categories come out in this fixed order, not in the order of the recipe map.
        assertEquals(List.of("mincer", "stove", "caking_station", "cutting_board", "jam_pot", "crafting"),
                r.categories().stream().map(CookbookCategory::id).toList());
        // Each entry is encoded as output count and id, time in ticks, container count and id,
        // step count, notes and grid width. For example flour gives "1 farm_and_charm:flour -1 0 0
        // [] 0": time -1 where none is set, "0" for an empty container, no steps and no grid. Cake
        // interactions are keyed caking/ plus their result: the one with no result id shows a cake
        // under blank_cake, and the one with result id pumpkin shows a pumpkin.
        assertEquals(Map.of("flour", "1 farm_and_charm:flour -1 0 0 [] 0",
                "bread", "2 minecraft:bread 200 1 minecraft:paper 0 [Must be learned first] 0",
                "cut", "1 minecraft:melon_slice -1 0 2 [Chops: 3, Also gives 2x String] 0",
                "jam", "3 minecraft:sugar 0 3 bakery:jar 0 [Cook in the jam pot over heat] 0",
                "caking/blank_cake", "1 minecraft:cake -1 0 1 [] 0",
                "caking/pumpkin", "1 minecraft:pumpkin -1 0 3 [] 0",
                "station", "1 farm_and_charm:flour -1 0 0 [] 2"),
                r.entries().stream().collect(Collectors.toMap(e -> e.id().getPath(), e -> id(e.output()) + " " + e.timeTicks()
                        + " " + id(e.container()) + " " + e.steps().size() + " " + e.notes().stream().map(Component::getString).toList() + " " + e.gridWidth())));
    }

    /**
     * An empty stack prints only its count, which is why an empty container reads "0" with no item
     * key.
     */
    private static String id(ItemStack s) { return s.getCount() + (s.isEmpty() ? "" : " " + BuiltInRegistries.ITEM.getKey(s.getItem())); }

    /** Draws the book; returns how many dishes its grid shows. */
    private long draw(int mouseX, int mouseY) {
        mc.screen.render(g = new GuiGraphics(), mouseX, mouseY, 0);
        // Counts only items drawn in the grid area, where x is below 200 and y is from 68 up to
        // 194. Items on the detail page, from x 220 on, are left out.
        return g.itemPositions.stream().filter(p -> p[0] < 200 && p[1] >= 68 && p[1] < 194).count();
    }

    /** Clicks the item drawn on the detail page. */
    private void click(Item item) {
        // Picks the first drawn stack of that item to the right of x 220, meaning on the detail
        // page, and clicks 2 px inside its corner. orElseThrow fails the test if it is not drawn.
        int[] p = g.itemPositions.get(IntStream.range(0, g.items.size()).filter(n -> g.items.get(n).is(item) && g.itemPositions.get(n)[0] > 220).findFirst().orElseThrow());
        mc.screen.mouseClicked(p[0] + 2, p[1] + 2, 0);
    }

    /**
     * Matches by prefix, so lines that continue past the checked text still count.
     */
    private boolean shows(String text) { return g.texts.stream().anyMatch(t -> t.startsWith(text)); }

    @Test
    void screenTabsSearchPagesAndLookups() {
        Item flour = item("farm_and_charm:flour");
        // One flour recipe plus 57 named buns makes 58 recipes, enough to need a second page.
        Map<String, Recipe<?>> recipes = new HashMap<>(Map.of("flour", kitchen("farm_and_charm:mincer", new ItemStack(flour), Items.WHEAT)));
        for (int i = 0; i < 57; i++) {
            ItemStack bun = new ItemStack(Items.BREAD);
            bun.set(DataComponents.CUSTOM_NAME, Component.literal(String.format("Bun %02d", i)));
            recipes.put("bun" + i, kitchen("farm_and_charm:stove", bun, Items.WHEAT, flour));
        }
        var old = mc.level.getRecipeManager();
        // Swaps in a test-only recipe manager on the client level; the finally block puts the old
        // one back.
        mc.level.setRecipeManager(manager(recipes));
        try {
            CookbookScreen.open();
            // With 56 per grid page, 58 recipes give "1 / 2". The first bun is selected, so its
            // station, ingredients, time and food lines are drawn.
            assertEquals(56, draw(0, 0));
            assertTrue(g.texts.containsAll(List.of("All", "1 / 2", "Bun 00", "Stove", "1×", "Wheat",
                    "Time: 10s", "Food: 5, saturation 6.0")));
            // Hovering the detail item at (225, 40) gives its name and the click hint.
            draw(225, 40);
            assertEquals(List.of("Bun 00", "Click: recipes, shift-click: uses"), g.tooltips.get(0));
            mc.screen.mouseScrolled(60, 80, 0, -1);
            // Scrolling down shows page two, which holds the remaining 58 - 56 = 2 recipes.
            assertEquals(2, draw(0, 0));
            mc.screen.mouseClicked(55, 214, 0);
            assertEquals(56, draw(0, 0));
            // After the click at (55, 214) brought back page one, this click at (60, 55) focuses
            // the search box.
            mc.screen.mouseClicked(60, 55, 0);
            "bun 5".chars().forEach(c -> mc.screen.charTyped((char) c, 0));
            // "bun 5" matches Bun 50 to Bun 56, so 7 recipes, but not Bun 05. Adding "x" matches
            // none and shows the empty message.
            assertEquals(7, draw(0, 0));
            mc.screen.charTyped('x', 0);
            assertEquals(0, draw(0, 0));
            assertTrue(shows("No recipes found"));
            "bun 5x".chars().forEach(c -> mc.screen.keyPressed(259, 0, 0));
            mc.screen.mouseClicked(75, 10, 0);
            // The click at (75, 10) narrows the grid to the one mincer recipe.
            assertEquals(1, draw(0, 0));
            assertTrue(shows("Mincer"));
            click(flour);
            assertEquals(1, draw(0, 0));
            // Clicking flour lists the one recipe that makes it. The test item has no translation,
            // so its raw translation key appears in the heading.
            assertTrue(shows("Makes item.farm_and"));
            // Key 340 is left shift; held down, the click becomes a uses lookup. Wheat goes into
            // all 58 recipes, so the first page shows 56.
            mc.getWindow().heldKeys.add(340);
            click(Items.WHEAT);
            assertEquals(56, draw(0, 0));
            assertTrue(shows("Uses Wheat"));
        } finally {
            // Released here as well, because the heldKeys set outlives this test.
            mc.getWindow().heldKeys.remove(340);
            mc.setScreen(null);
            mc.level.setRecipeManager(old);
        }
    }

    @Test
    void foodLines() {
        ItemStack stew = new ItemStack(Items.APPLE);
        stew.set(DataComponents.FOOD, new FoodProperties.Builder().nutrition(6).saturationModifier(0.5F)
                .effect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 2400), 1).effect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 900), 1).build());
        // Saturation shows as 6.0 from 6 nutrition × 0.5 × 2. Durations convert ticks to minutes
        // and seconds: 2400 ticks is 2:00 and 900 ticks is 0:45. Only Speed gets an indented
        // description line.
        assertEquals(List.of("Food: 6, saturation 6.0", "Speed (2:00)", "  Move faster.", "Slowness (0:45)"),
                CookbookRecipes.foodLines(stew).stream().map(Component::getString).toList());
    }

    @Test
    void effectTooltips() {
        MobEffectInstance speed = new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 900);
        InventoryScreen screen = new InventoryScreen(mc.player);
        mc.player.addEffect(speed);
        try {
            mc.setScreen(screen);
            // The tooltip event adds the effect's description under the name it was given.
            assertEquals(List.of("Speed", "Move faster."), NeoForge.EVENT_BUS.post(new GatherEffectScreenTooltipsEvent(screen, speed,
                    List.of(Component.literal("Speed")))).getTooltip().stream().map(Component::getString).toList());
            // Drawing the inventory with the mouse at x 310 near the screen top hovers the effect.
            // The last tooltip then holds name, remaining 45 s as 00:45, and description.
            ClientHooks.drawScreen(screen, g = new GuiGraphics(), 310, screen.getGuiTop() + 5, 0);
            assertEquals(List.of("Speed", "00:45", "Move faster."), g.tooltips.get(g.tooltips.size() - 1));
        } finally {
            mc.setScreen(null);
            mc.player.removeAllEffects();
        }
    }
}
