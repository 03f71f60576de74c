package no.syrifen.simplepleasures.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffectUtil;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.GatherEffectScreenTooltipsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import no.syrifen.simplepleasures.cookbook.EffectDescriptions;

/**
 * Describes what each mob effect does, using the {@link EffectDescriptions} table.
 *
 * <p>The description is appended to the effect screen tooltips, and when the
 * effect panel is drawn at full width, a hover tooltip with name, duration and
 * description is drawn beside the cursor.
 */
@EventBusSubscriber(modid = "simplepleasures", value = Dist.CLIENT)
public final class EffectTooltips {
    /** Width in pixels each description line is wrapped to. */
    private static final int WRAP = 200;

    /** Whether the panel just rendered was drawn at full width. */
    private static boolean wide;
    /**
     * Left edge of the effect panel from the last layout event, where the hover range starts.
     */
    private static int panelX;

    private EffectTooltips() {
    }

    @SubscribeEvent
    public static void onGather(GatherEffectScreenTooltipsEvent event) {
        event.getTooltip().addAll(descriptionLines(event.getEffectInstance()));
    }

    /**
     * Lowest priority so the compact and cancel state reflects what earlier listeners made of it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPanelLayout(ScreenEvent.RenderInventoryMobEffects event) {
        wide = !event.isCanceled() && !event.isCompact();
        panelX = event.getHorizontalOffset();
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof EffectRenderingInventoryScreen<?> screen) || !wide) {
            return;
        }
        // Cleared every frame, so the hover tooltip only follows a frame whose panel was laid out
        // at full width.
        wide = false;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            return;
        }
        // Nothing is drawn while an item is carried.
        if (!screen.getMenu().getCarried().isEmpty()) {
            return;
        }

        // Sorted the same way as the panel, so the n-th entry here is the n-th row on screen.
        List<MobEffectInstance> effects = mc.player.getActiveEffects().stream()
                .filter(ClientHooks::shouldRenderEffect)
                .sorted()
                .toList();
        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();
        // 120 pixels is the hover width taken for the full-width panel.
        if (effects.isEmpty() || mouseX < panelX || mouseX >= panelX + 120) {
            return;
        }

        // Same entry spacing as the effect panel.
        int step = effects.size() > 5 ? 132 / (effects.size() - 1) : 33;
        // Rows start at the screen's top edge and move down by step each.
        int y = screen.getGuiTop();
        MobEffectInstance hovered = null;
        for (MobEffectInstance effect : effects) {
            // The hit height is capped at 32. With 33-pixel rows the 1-pixel gap hovers nothing;
            // with 7 effects, step is 132 / 6 = 22 and rows touch.
            if (mouseY >= y && mouseY < y + Math.min(step, 32)) {
                hovered = effect;
            }
            y += step;
        }
        if (hovered == null) {
            return;
        }

        List<Component> lines = new ArrayList<>();
        lines.add(hovered.getEffect().value().getDisplayName().copy().withStyle(ChatFormatting.WHITE));
        // The duration follows the level's current tick rate, not a fixed 20 ticks a second.
        lines.add(MobEffectUtil.formatDuration(hovered, 1.0F, mc.level.tickRateManager().tickrate())
                .copy().withStyle(ChatFormatting.GRAY));
        lines.addAll(descriptionLines(hovered));
        event.getGuiGraphics().renderComponentTooltip(mc.font, lines, mouseX, mouseY);
    }

    /**
     * The description for the effect, one blue line per wrapped line of it, or
     * nothing at all when the effect has no entry.
     */
    private static List<Component> descriptionLines(MobEffectInstance effect) {
        Component description = EffectDescriptions.describe(effect.getEffect());
        if (description == null) {
            return List.of();
        }
        Font font = Minecraft.getInstance().font;
        List<Component> lines = new ArrayList<>();
        // Each wrapped line is rebuilt as plain text, so any styling inside the description is
        // replaced by blue.
        for (FormattedText line : font.getSplitter().splitLines(description, WRAP, Style.EMPTY)) {
            lines.add(Component.literal(line.getString()).withStyle(ChatFormatting.BLUE));
        }
        return lines;
    }
}
