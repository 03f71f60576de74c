// Stand-in for Minecraft's EffectRenderingInventoryScreen: a container screen listing the player's effects beside the panel.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.GatherEffectScreenTooltipsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Each effect is drawn here as a plain grey box with no background sprite or effect icon, where
 * Minecraft draws both. The label shows only the effect's display name, without the amplifier
 * level Minecraft adds. With no level loaded, durations are formatted at 20 ticks per second.
 */
public abstract class EffectRenderingInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    public EffectRenderingInventoryScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        renderEffects(g, mouseX, mouseY);
    }

    /** Lays out the effect panel (ScreenEvent.RenderInventoryMobEffects) and draws each effect's name; hover shows its tooltip. */
    protected void renderEffects(GuiGraphics g, int mouseX, int mouseY) {
        if (minecraft.player == null) return;
        int x = leftPos + imageWidth + 2;
        int space = width - x;
        List<MobEffectInstance> effects = minecraft.player.getActiveEffects().stream()
                .filter(ClientHooks::shouldRenderEffect).sorted().toList();
        if (effects.isEmpty() || space < 32) return;
        ScreenEvent.RenderInventoryMobEffects event = NeoForge.EVENT_BUS.post(
                new ScreenEvent.RenderInventoryMobEffects(this, space, space < 120, x));
        if (event.isCanceled()) return;
        x = event.getHorizontalOffset();
        boolean compact = event.isCompact();
        int step = effects.size() > 5 ? 132 / (effects.size() - 1) : 33;
        int y = topPos;
        MobEffectInstance hovered = null;
        for (MobEffectInstance effect : effects) {
            g.fill(x, y, x + (compact ? 32 : 120), y + 32, 0xFF8B8B8B);
            if (!compact) {
                g.drawString(font, effect.getEffect().value().getDisplayName(), x + 28, y + 6, 0xFFFFFF);
                g.drawString(font, duration(effect), x + 28, y + 16, 0x7F7F7F);
            }
            if (mouseX >= x && mouseX < x + (compact ? 32 : 120) && mouseY >= y && mouseY < y + step) hovered = effect;
            y += step;
        }
        if (hovered != null && compact) {
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(hovered.getEffect().value().getDisplayName());
            tooltip.add(duration(hovered));
            tooltip = NeoForge.EVENT_BUS.post(new GatherEffectScreenTooltipsEvent(this, hovered, tooltip)).getTooltip();
            g.renderComponentTooltip(font, tooltip, mouseX, mouseY);
        }
    }

    private Component duration(MobEffectInstance effect) {
        return MobEffectUtil.formatDuration(effect, 1.0F, minecraft.level == null ? 20.0F : minecraft.level.tickRateManager().tickrate());
    }
}
