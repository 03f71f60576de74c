// Stand-in for Minecraft's ClientLevel: the client's copy of a level, with its recipe manager.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private RecipeManager recipeManager = new RecipeManager();

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override
    public RecipeManager getRecipeManager() { return recipeManager; }

    public void setRecipeManager(RecipeManager manager) { recipeManager = manager; }
}
