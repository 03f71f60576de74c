// Stand-in for NeoForge's ClientHooks: effect visibility and drawing a screen wrapped in ScreenEvent.Render.Pre/Post.
package net.neoforged.neoforge.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientHooks {
    private ClientHooks() {}

    /** Whether an effect shows in the inventory effect list: every effect does (no client extensions here). */
    public static boolean shouldRenderEffect(MobEffectInstance effect) {
        return effect != null;
    }

    public static void drawScreen(Screen screen, GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, g, mouseX, mouseY, partialTick)).isCanceled()) return;
        screen.renderWithTooltip(g, mouseX, mouseY, partialTick);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, mouseX, mouseY, partialTick));
    }
}
