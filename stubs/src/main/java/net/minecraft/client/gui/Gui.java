// Stand-in for Minecraft's Gui: the HUD drawn layer by layer, each wrapped in RenderGuiLayerEvent.Pre/Post.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    private static final ResourceLocation EFFECT_BACKGROUND = ResourceLocation.withDefaultNamespace("hud/effect_background");
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public void render(GuiGraphics g, float partialTick) {
        for (ResourceLocation layer : VanillaGuiLayers.ORDER) {
            RenderGuiLayerEvent.Pre pre = new RenderGuiLayerEvent.Pre(layer, g);
            NeoForge.EVENT_BUS.post(pre);
            if (pre.isCanceled()) continue;
            renderLayer(layer, g);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, g));
        }
    }

    /** Draws the layers this stand-in knows: the status effect icons in the top right corner. */
    protected void renderLayer(ResourceLocation layer, GuiGraphics g) {
        // Only the effects layer draws anything in this stub.
        if (!layer.equals(VanillaGuiLayers.EFFECTS) || minecraft.player == null) return;
        int i = 0;
        for (MobEffectInstance effect : minecraft.player.getActiveEffects()) {
            if (!effect.showIcon()) continue;
            i++;
            // Every shown effect goes in one row at y 1 with just the background sprite; Minecraft
            // puts harmful effects in a second row and also draws each effect's icon.
            g.blitSprite(EFFECT_BACKGROUND, g.guiWidth() - 25 * i, 1, 24, 24);
        }
    }
}
