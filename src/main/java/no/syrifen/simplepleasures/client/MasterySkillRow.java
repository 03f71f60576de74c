/*
 * Reads Puffish Skills' Mastery category data for PMMO's stats panel, both as a row widget and,
 * through hudLevel, as a text level for the HUD. mastery() is the single source: it reaches the
 * private screenData field on the SkillsClientMod instance and caches that Field and a failure
 * flag in static state shared by every row. renderWidget draws the background, icon, scaled title
 * and right-aligned level. It then draws either the progress bar or, while focused, the XP still
 * needed. When the row is hovered, showTooltip builds wrapped lines through add and stages them on
 * the current screen.
 */
package no.syrifen.simplepleasures.client;

import harmonised.pmmo.api.client.PanelWidget;
import harmonised.pmmo.api.client.types.GlossaryFilter;

import java.lang.reflect.Field;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.puffish.skillsmod.client.SkillsClientMod;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.data.ClientSkillScreenData;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * A PMMO panel row showing the Mastery category from Puffish Skills, drawn with PMMO's own
 * {@code pmmo:stat_background} sprites and stat bar texture.
 *
 * <p>Puffish's screen data is read reflectively. If that lookup fails once, the row is disabled and
 * draws nothing.
 */
public final class MasterySkillRow extends PanelWidget {

    /**
     * Category id passed to getCategory; an empty result leaves the row blank without setting the
     * failure flag.
     */
    private static final ResourceLocation CATEGORY = SimplePleasures.id("mastery");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("pmmo", "textures/gui/player_stats.png");

    private static final WidgetSprites BACKGROUND = new WidgetSprites(
            ResourceLocation.fromNamespaceAndPath("pmmo", "stat_background"),
            ResourceLocation.fromNamespaceAndPath("pmmo", "stat_background_highlighted"));

    public static final int COLOR = 0xFF8A2BE2;

    /**
     * Pixel width that add wraps each tooltip line to.
     */
    private static final int WRAP = 200;
    private static final ItemStack ICON = new ItemStack(Items.NETHER_STAR);

    /**
     * Cached after the first successful lookup so later calls skip getDeclaredField and
     * setAccessible.
     */
    private static Field screenData;
    /**
     * Sticky for the rest of the session: once set, mastery() returns empty and no retry or
     * further warning happens.
     */
    private static boolean lookupFailed;

    private final Font font;

    public MasterySkillRow(int width) {
        super(COLOR, width);
        font = Minecraft.getInstance().font;
        // The height is fixed at 24, matching the layout offsets in renderWidget (icon at +4,
        // title at +5, bar at +15).
        setHeight(24);
    }

    // Mastery ---------------------------------------------------------------

    public static Optional<ClientCategoryData> mastery() {
        if (lookupFailed) {
            return Optional.empty();
        }
        try {
            if (screenData == null) {
                screenData = SkillsClientMod.class.getDeclaredField("screenData");
                screenData.setAccessible(true);
            }
            // A null screen data value makes getCategory throw a NullPointerException, which the
            // RuntimeException branch catches, so it also disables the row.
            ClientSkillScreenData screen = (ClientSkillScreenData) screenData.get(SkillsClientMod.getInstance());
            return screen.getCategory(CATEGORY);
        } catch (ReflectiveOperationException | RuntimeException e) {
            lookupFailed = true;
            SimplePleasures.LOGGER.warn("Can't read Puffish Skills' Mastery progress; the Mastery skill row is disabled", e);
            return Optional.empty();
        }
    }

    public static Component title() {
        return Component.translatable("simplepleasures.mastery.title");
    }

    /**
     * The Mastery level as shown on the HUD: the level plus its progress fraction (two decimals, at most
     * .99) while below the cap, the whole level once there.
     */
    public static Optional<String> hudLevel() {
        // Empty whenever mastery() is empty, so callers can hide the level.
        return mastery().map(d -> {
            int cap = d.getConfig().levelLimit();
            if (d.getCurrentLevel() < cap && d.getRequiredExperience() > 0) {
                // Progress is clamped to 0..1 and floored to two decimals, never rounded, so level
                // 5 at progress 0.996 gives 0.99 and shows "5.99" rather than "6.00".
                double fraction = Math.floor(Math.max(0.0F, Math.min(1.0F, d.getExperienceProgress())) * 100.0) / 100.0;
                // The extra min keeps progress 1.0 at 0.99, so the shown value never reaches the
                // next whole level.
                return String.format(java.util.Locale.ROOT, "%.2f", d.getCurrentLevel() + Math.min(fraction, 0.99));
            }
            // Used at or above the cap, or when required experience is 0; a level above the cap is
            // shown as the cap.
            return String.valueOf(Math.min(d.getCurrentLevel(), cap));
        });
    }

    // Rendering ---------------------------------------------------------------

    @Override
    public void resize() {
        // Fixed height; nothing to recompute.
        setHeight(24);
    }

    @Override
    public boolean applyFilter(GlossaryFilter.Filter filter) {
        Component name = Component.translatable("simplepleasures.mastery.title");
        // Matches against the lowercased translated title, so the filter sees the text in the
        // current language.
        return !filter.matchesTextFilter(name.getString().toLowerCase());
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // With no data (lookup failed or no Mastery category), the whole widget, tooltip included,
        // is skipped.
        ClientCategoryData mastery = mastery().orElse(null);
        if (mastery == null) {
            return;
        }
        int levelLimit = mastery.getConfig().levelLimit();
        boolean maxed = mastery.getCurrentLevel() >= levelLimit;

        // WidgetSprites picks the highlighted sprite while the row is focused.
        graphics.blitSprite(BACKGROUND.get(isActive(), isFocused()), getX(), getY(), width, height);

        graphics.renderItem(ICON, getX() + 4, getY() + 4);

        // Title drawn at 0.85 scale.
        graphics.pose().pushPose();
        graphics.pose().translate(getX() + 24, getY() + 5, 0);
        graphics.pose().scale(0.85F, 0.85F, 1F);
        graphics.drawString(font, Component.translatable("simplepleasures.mastery.title"), 0, 0, COLOR);
        graphics.pose().popPose();

        String level = String.valueOf(mastery.getCurrentLevel());
        // Right-aligned: the string's pixel width is subtracted so it ends 7 pixels before the
        // row's right edge.
        graphics.drawString(font, level, getX() + width - 7 - font.width(level), getY() + 5, COLOR);

        // PMMO's bar: the track at (0, 217) tinted with 0x8a2be2, then the filled segment at (0, 223).
        int barX = getX() + 24;
        int barY = getY() + 15;
        if (isFocused()) {
            // While focused, the XP needed for the next level replaces the bar as small 0.6-scale text.
            Component toNext = maxed
                    ? Component.translatable("simplepleasures.mastery.row.maxed")
                    : Component.translatable("simplepleasures.mastery.row.to_next", mastery.getExperienceToNextLevel());
            graphics.pose().pushPose();
            graphics.pose().translate(barX, barY - 1, 0);
            graphics.pose().scale(0.6F, 0.6F, 1F);
            graphics.drawString(font, toNext, 0, 0, COLOR);
            graphics.pose().popPose();
        } else {
            // The 102-pixel source strip is stretched to this width. For a row 150 wide, the bar
            // is 150 - 24 - 3 = 123 pixels.
            int barWidth = width - 24 - 3;
            graphics.setColor(0x8A / 255.0F, 0x2B / 255.0F, 0xE2 / 255.0F, 1F);
            graphics.blit(TEXTURE, barX, barY, barWidth, 5, 0.0F, 217.0F, 102, 5, 256, 256);
            // At progress 0.5 in a 123-pixel bar, the fill is 61 pixels; a maxed row is always
            // full, and the min guards against progress above 1.
            int fill = maxed ? barWidth : (int) Math.min(barWidth, Math.max(0F, mastery.getExperienceProgress()) * barWidth);
            graphics.blit(TEXTURE, barX, barY, fill, 5, 0.0F, 223.0F, 102, 5, 256, 256);
            // Restores the untinted color, because setColor persists and would otherwise tint
            // everything drawn after this row, including the fill just drawn.
            graphics.setColor(1F, 1F, 1F, 1F);
        }

        // Only the tooltip depends on hover; it is staged on every frame the row is hovered.
        if (visible && isHovered()) {
            showTooltip(mastery, levelLimit, maxed);
        }
    }

    /**
     * Stages the row's tooltip with the screen's {@code setTooltipForNextRenderPass}.
     */
    private void showTooltip(ClientCategoryData mastery, int levelLimit, boolean maxed) {
        Minecraft minecraft = Minecraft.getInstance();
        // No screen to stage the tooltip on.
        if (minecraft.screen == null) {
            return;
        }
        java.util.List<net.minecraft.util.FormattedCharSequence> lines = new java.util.ArrayList<>();
        lines.add(Component.translatable("simplepleasures.mastery.title").withStyle(net.minecraft.ChatFormatting.GOLD).getVisualOrderText());
        add(lines, Component.translatable("simplepleasures.mastery.row.level", mastery.getCurrentLevel(), levelLimit).withStyle(net.minecraft.ChatFormatting.WHITE));
        // The experience line is left out at the cap, where there is no next level to count
        // toward.
        if (!maxed) {
            add(lines, Component.translatable("simplepleasures.mastery.row.progress", mastery.getCurrentExperience(), mastery.getRequiredExperience()).withStyle(net.minecraft.ChatFormatting.GRAY));
        }
        // Green flags unspent points; with none left, the line stays gray.
        add(lines, Component.translatable("simplepleasures.mastery.row.points", mastery.getPointsLeft()).withStyle(mastery.getPointsLeft() > 0 ? net.minecraft.ChatFormatting.GREEN : net.minecraft.ChatFormatting.GRAY));
        add(lines, Component.translatable("simplepleasures.mastery.row.explain").withStyle(net.minecraft.ChatFormatting.GRAY));
        add(lines, Component.translatable("simplepleasures.mastery.row.key", keyName()).withStyle(net.minecraft.ChatFormatting.YELLOW));
        minecraft.screen.setTooltipForNextRenderPass(lines);
    }

    /** Wraps a line to the tooltip width of 200. */
    private void add(java.util.List<net.minecraft.util.FormattedCharSequence> lines, Component line) {
        // One component can split into several lines, and all of them are appended in order.
        lines.addAll(font.split(line, WRAP));
    }

    private static Component keyName() {
        return SkillsClientMod.OPEN_KEY_BINDING.getTranslatedKeyMessage().copy().withStyle(net.minecraft.ChatFormatting.BOLD);
    }
}
