// Stand-in for Minecraft's RecipeManager: recipes by id, listed by type.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

    public RecipeManager() {}
    /** Stand-in: replaces every known recipe. */
    public void replaceRecipes(Collection<RecipeHolder<?>> recipes) { byId.clear(); recipes.forEach(r -> byId.put(r.id(), r)); }
    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> h : byId.values()) if (h.value().getType() == type) out.add((RecipeHolder<T>) h);
        return out;
    }
}
