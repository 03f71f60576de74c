// Stand-in for Minecraft's GuiGraphics: records what is drawn (text, fills, items, textures, tooltips) on plain lists.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** Every drawn string and tooltip line, in order. textPositions holds {x, y, color} after the pose transform. */
    public final List<String> texts = new ArrayList<>();
    public final List<int[]> textPositions = new ArrayList<>();
    /** {x1, y1, x2, y2, color} after the pose transform. */
    public final List<int[]> fills = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    public final List<int[]> itemPositions = new ArrayList<>();
    /** Textures and sprites drawn; blitRects holds {x, y, width, height} after the pose transform. */
    public final List<ResourceLocation> blits = new ArrayList<>();
    public final List<int[]> blitRects = new ArrayList<>();
    public final List<List<String>> tooltips = new ArrayList<>();
    public final float[] color = {1, 1, 1, 1};
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public PoseStack pose() { return pose; }
    public int guiWidth() { return Minecraft.getInstance().getWindow().getGuiScaledWidth(); }
    /**
     * Only stored; unlike Minecraft, the colour does not tint anything drawn afterwards.
     */
    public void setColor(float r, float g, float b, float a) { color[0] = r; color[1] = g; color[2] = b; color[3] = a; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[]{pose.transformX(x1), pose.transformY(y1), pose.transformX(x2), pose.transformY(y2), color});
    }

    /**
     * Records one flat fill in colorFrom; Minecraft blends from colorFrom to colorTo, so colorTo
     * is ignored here.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { fill(x1, y1, x2, y2, colorFrom); }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        texts.add(text);
        textPositions.add(new int[]{pose.transformX(x), pose.transformY(y), color});
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return drawString(font, Font.plain(text), x, y, color, shadow); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        items.add(stack);
        itemPositions.add(new int[]{pose.transformX(x), pose.transformY(y)});
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) { renderItemDecorations(font, stack, x, y, null); }

    /**
     * Only the count or given text is recorded; Minecraft also draws the durability bar and
     * cooldown overlay.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        if (stack.isEmpty()) return;
        if (stack.getCount() != 1 || text != null) {
            String s = text == null ? String.valueOf(stack.getCount()) : text;
            drawString(font, s, x + 19 - 2 - font.width(s), y + 6 + 3, 0xFFFFFF, true);
        }
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { recordBlit(texture, x, y, width, height); }
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int texWidth, int texHeight) { recordBlit(texture, x, y, width, height); }
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) { recordBlit(sprite, x, y, width, height); }

    private void recordBlit(ResourceLocation texture, int x, int y, int w, int h) {
        blits.add(texture);
        blitRects.add(new int[]{pose.transformX(x), pose.transformY(y), w, h});
    }

    /**
     * Pushes the rectangle but clips nothing, so draws outside it still land in the lists;
     * Minecraft transforms it, intersects it with the enclosing scissor and clips rendering.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) { scissors.push(new int[]{x1, y1, x2, y2}); }
    public void disableScissor() { scissors.pop(); }

    public void renderTooltip(Font font, Component text, int x, int y) { renderTooltip(font, List.of(text.getVisualOrderText()), x, y); }
    public void renderTooltip(Font font, ItemStack stack, int x, int y) { renderComponentTooltip(font, Screen.getTooltipFromItem(Minecraft.getInstance(), stack), x, y); }

    public void renderComponentTooltip(Font font, List<? extends FormattedText> lines, int x, int y) {
        List<String> strings = new ArrayList<>();
        for (FormattedText line : lines) strings.add(line.getString());
        recordTooltip(strings, x, y);
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        List<String> strings = new ArrayList<>();
        for (FormattedCharSequence line : lines) strings.add(Font.plain(line));
        recordTooltip(strings, x, y);
    }

    private void recordTooltip(List<String> lines, int x, int y) {
        if (lines.isEmpty()) return;
        tooltips.add(lines);
        // Lines start at x+12, y-12 and step 10 px, with no clamping to the screen and no extra 2
        // px gap after the first line, both of which Minecraft applies.
        int ty = y - 12;
        for (String line : lines) {
            texts.add(line);
            textPositions.add(new int[]{pose.transformX(x + 12), pose.transformY(ty), 0xFFFFFFFF});
            ty += 10;
        }
    }
}
