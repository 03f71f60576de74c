// Stand-in for NeoForge's VanillaGuiLayers: the ids of the vanilla HUD layers.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    /**
     * Only six vanilla layers are named here, while NeoForge lists many more, such as the armor,
     * air and experience layers.
     */
    public static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.withDefaultNamespace("player_health");
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
    public static final ResourceLocation EFFECTS = ResourceLocation.withDefaultNamespace("effects");
    public static final ResourceLocation CHAT = ResourceLocation.withDefaultNamespace("chat");
    /** Stand-in: the order Gui.render draws them in. */
    public static final List<ResourceLocation> ORDER = List.of(CROSSHAIR, HOTBAR, PLAYER_HEALTH, FOOD_LEVEL, EFFECTS, CHAT);

    private VanillaGuiLayers() {}
}
