/*
 * Defines the cookbook's recipe categories. Each one pairs an id with the recipe type ids it
 * collects, the station item whose stack icon() returns, and a Class#FIELD reference string for a
 * cooking time. BUILT_IN holds the fixed set in list order. ALL is not an entry of that list; it
 * only names the catch-all title that allTitle returns.
 */
package no.syrifen.simplepleasures.cookbook;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * recipeTypes may hold several ids, as cutting_board merges two types. cookTimeField names a class
 * and field only for stove, cooking_pot and roaster, and is left empty for the rest.
 */
public record CookbookCategory(String id, List<ResourceLocation> recipeTypes, ResourceLocation stationItem, String cookTimeField) {

    /**
     * ALL is a pseudo-id: CookbookPage.inCategory treats it as matching every page, and no
     * BUILT_IN entry uses it.
     */
    public static final String ALL = "all";
    public static final String CRAFTING = "crafting";
    public static final String MINCER = "mincer";

    public static final List<CookbookCategory> BUILT_IN = List.of(
            new CookbookCategory(MINCER, List.of(rl("farm_and_charm:mincer")), rl("farm_and_charm:mincer"), ""),
            new CookbookCategory("crafting_bowl", List.of(rl("farm_and_charm:crafting_bowl")), rl("farm_and_charm:crafting_bowl"), ""),
            new CookbookCategory("stove", List.of(rl("farm_and_charm:stove")), rl("farm_and_charm:stove"),
                    "net.satisfy.farm_and_charm.core.block.entity.StoveBlockEntity#TOTAL_COOKING_TIME"),
            new CookbookCategory("cooking_pot", List.of(rl("farm_and_charm:pot_cooking")), rl("farm_and_charm:cooking_pot"),
                    "net.satisfy.farm_and_charm.core.block.entity.CookingPotBlockEntity#MAX_COOKING_TIME"),
            new CookbookCategory("roaster", List.of(rl("farm_and_charm:roaster")), rl("farm_and_charm:roaster"),
                    "net.satisfy.farm_and_charm.core.block.entity.RoasterBlockEntity#MAX_ROASTING_TIME"),
            new CookbookCategory("caking_station", List.of(rl("bakery:blank_cake_interaction")), rl("bakery:baker_station"), ""),
            new CookbookCategory("cutting_board", List.of(rl("farm_and_charm:cutting_board"),
                    rl("farm_and_charm:cutting_board_assembly")), rl("farm_and_charm:cutting_board"), ""),
            new CookbookCategory("jam_pot", List.of(rl("bakery:jam_cooking")), rl("bakery:small_cooking_pot"), ""),
            new CookbookCategory(CRAFTING, List.of(rl("minecraft:crafting")), rl("minecraft:crafting_table"), "")
    );

    /**
     * parse throws on a malformed id, and BUILT_IN calls this during class initialisation, so a
     * bad literal would make the class fail to load.
     */
    private static ResourceLocation rl(String id) {
        return ResourceLocation.parse(id);
    }

    /**
     * Falls back to a book when stationItem is absent from the item registry, so a category never
     * shows an empty icon.
     */
    public ItemStack icon() {
        return BuiltInRegistries.ITEM.getOptional(stationItem)
                .map(ItemStack::new)
                .orElse(new ItemStack(Items.BOOK));
    }

    public Component title() {
        // The key is built from id: for example, stove gives
        // simplepleasures.cookbook.category.stove, so each id needs a matching translation.
        return Component.translatable("simplepleasures.cookbook.category." + id);
    }

    public static Component allTitle() {
        return Component.translatable("simplepleasures.cookbook.category." + ALL);
    }
}
