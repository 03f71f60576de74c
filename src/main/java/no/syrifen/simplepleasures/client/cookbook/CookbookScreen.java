package no.syrifen.simplepleasures.client.cookbook;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import no.syrifen.simplepleasures.cookbook.CookbookCategory;
import no.syrifen.simplepleasures.cookbook.CookbookEntry;
import no.syrifen.simplepleasures.cookbook.CookbookPage;
import no.syrifen.simplepleasures.cookbook.CookbookRecipes;
import no.syrifen.simplepleasures.cookbook.CookbookVisibility;

import org.jetbrains.annotations.Nullable;

/** The cookbook: categories as tabs, a searchable grid of dishes on the left page and the selected dish on the right. */
public final class CookbookScreen extends Screen {

    private static final int W = 360;
    private static final int H = 208;
    private static final int TAB_W = 22;
    private static final int TAB_H = 20;
    private static final int TAB_GAP = 2;

    private static final int COLS = 8;
    private static final int ROWS = 7;
    private static final int CELL = 18;

    // Palette.
    private static final int COVER = 0xFF6B4226;
    private static final int COVER_DARK = 0xFF3E2614;
    private static final int CORNER = 0xFFB08D57;
    private static final int PAGE = 0xFFF4EAD5;
    private static final int PAGE_EDGE = 0xFFD8C7A2;
    private static final int SPINE = 0xFF8A6A48;
    private static final int TAB = 0xFFB89A6E;
    private static final int CELL_BG = 0xFFEBDDBF;
    private static final int CELL_BORDER = 0xFFCDB68C;
    private static final int CELL_SELECTED = 0xFFD7B97E;
    private static final int TEXT = 0xFF3B2A1A;
    private static final int MUTED = 0xFF7A6248;
    private static final int ACCENT = 0xFF8B2E1A;
    private static final int TITLE = 0xFF5A3A22;

    /** Categories from the recipe index, in tab order. */
    private final List<CookbookCategory> categories;
    private final List<CookbookCategory> tabs;
    private final List<CookbookPage> all;

    /** Current filter, search and lookup; {@link #filtered} recomputes when any of them change. */
    private String category = "all";
    private List<CookbookPage> filtered = List.of();
    private int page;
    /** The dish shown on the right page. */
    @Nullable private CookbookPage selected;
    /** Recipe lookup: the item clicked, and whether we ask "what uses it" (true) or "how is it made" (false). */
    @Nullable private ItemStack lookup;
    private boolean lookupUses;
    private int detailScroll;
    /** Pixel extent of the last detail render, for scroll clamping. */
    private int detailContentHeight;
    private EditBox search;
    /** Clickable item slots on the right page, rebuilt each frame. */
    private final List<Hotspot> hotspots = new ArrayList<>();

    private int left;
    private int top;

    /** A drawn item that can be clicked to look up or tooltip: its screen rectangle and stand-in stack. */
    private record Hotspot(Rect2i rect, ItemStack stack) {}

    private CookbookScreen(CookbookRecipes.Result recipes) {
        super(Component.translatable("item.simplepleasures.cookbook"));
        this.categories = recipes.categories();
        // A separate list, read by strip position for drawing and hit tests.
        this.tabs = List.copyOf(categories);
        LocalPlayer player = Minecraft.getInstance().player;
        // Visibility is checked against the player once, when the screen opens. Hidden entries
        // never reach the pages.
        List<CookbookEntry> visible = recipes.entries().stream()
                .filter(e -> CookbookVisibility.current().isVisible(player, e)).toList();
        this.all = CookbookPage.group(visible, categories);
    }

    /** Rebuilds the recipe index and opens the cookbook. */
    public static void open() {
        Minecraft mc = Minecraft.getInstance();
        // The recipe index needs a loaded level, so without one nothing opens. It is rebuilt each
        // time the book opens.
        if (mc.level == null) {
            return;
        }
        mc.setScreen(new CookbookScreen(CookbookRecipes.build(mc.level.getRecipeManager(),
                mc.level.registryAccess())));
    }

    @Override
    protected void init() {
        // Shifted down so the tabs fit above the book.
        left = (width - W) / 2;
        // Adding TAB_H moves the book TAB_H / 2 = 10 px below centre, which leaves room for the
        // tabs above it.
        top = (height - H + TAB_H) / 2;

        // init runs again on every resize and replaces the widget, so the old box's text is read
        // before it is rebuilt.
        String previous = search == null ? "" : search.getValue();
        int fx = gridLeft() + 2;
        search = new EditBox(font, fx, top + 27, 140, 10, Component.translatable("simplepleasures.cookbook.search"));
        search.setBordered(false);
        search.setTextShadow(false);
        search.setTextColor(0x3B2A1A);
        search.setHint(Component.translatable("simplepleasures.cookbook.search").withColor(0x9A8466));
        search.setValue(previous);
        search.setResponder(s -> {
            page = 0;
            refilter();
        });
        addRenderableWidget(search);

        refilter();
    }

    // ---- Layout (kept in one place so render and input always agree) ----

    private int leftPageX() { return left + 8; }
    private int rightPageX() { return left + W / 2 + 4; }
    private int pageWidth() { return W / 2 - 12; }

    /**
     * Centres the grid in the left page. The page is 168 wide and the grid 144, so the grid starts
     * 12 px in, at left + 20.
     */
    private int gridLeft() { return leftPageX() + (pageWidth() - COLS * CELL) / 2; }
    private int gridTop() { return top + 42; }
    private int chipY() { return gridTop() + ROWS * CELL + 3; }
    private int arrowY() { return top + H - 22; }

    /** X of a tab strip position; position 0 is the synthetic "all" tab. */
    private int tabX(int index) { return left + 14 + index * (TAB_W + TAB_GAP); }

    /**
     * Ceiling division by the 56 cells a page holds (8 by 7), never below 1 so the page clamp has
     * a valid range even with nothing to show. For example, 57 dishes make 2 pages, and 0 dishes
     * make 1.
     */
    private int pages() { return Math.max(1, (filtered.size() + COLS * ROWS - 1) / (COLS * ROWS)); }

    /** Applies the category, active lookup and search box to the grid. */
    private void refilter() {
        String query = search == null ? "" : search.getValue().trim().toLowerCase(Locale.ROOT);
        filtered = all.stream()
                .filter(p -> p.inCategory(category))
                // Dishes only, unless a lookup is active.
                .filter(p -> lookup != null || p.isDish())
                .filter(p -> p.matches(query))
                .filter(p -> lookup == null || (lookupUses ? p.uses(lookup) : p.produces(lookup)))
                .toList();
        // The filter may have shrunk the list, so the page is pulled back into range. A selected
        // dish is kept even if it no longer matches.
        page = Mth.clamp(page, 0, pages() - 1);
        if (selected == null && !filtered.isEmpty()) {
            select(filtered.get(0));
        }
    }

    private static boolean isCrafting(CookbookEntry way) {
        return way.category().equals("crafting");
    }

    /** Non-crafting ways only, unless a lookup is active or crafting is the only way. */
    private List<CookbookEntry> shownWays(CookbookPage p) {
        if (lookup != null) {
            return p.ways();
        }
        List<CookbookEntry> ways = p.ways().stream().filter(w -> !isCrafting(w)).toList();
        // If crafting is the only way, the dish still shows it rather than an empty page.
        return ways.isEmpty() ? p.ways() : ways;
    }

    private void select(CookbookPage p) {
        selected = p;
        detailScroll = 0;
    }

    /** The displayed title for a category id, including the synthetic "all". */
    private Component categoryTitle(String id) {
        if (id.equals("all")) {
            return CookbookCategory.allTitle();
        }
        return categories.stream().filter(c -> c.id().equals(id)).findFirst()
                .map(CookbookCategory::title).orElse(Component.literal(id));
    }

    // ---- Rendering ----

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Vanilla background first so the book draws over it.
        super.renderBackground(g, mouseX, mouseY, partialTick);

        // Inactive tabs hang from the top edge behind the cover; hovered ones light up.
        for (int i = -1; i < tabs.size(); i++) {
            if (!tabId(i).equals(category)) {
                drawTab(g, i, false, inside(mouseX, mouseY, tabX(i + 1), top - TAB_H + 4, TAB_W, TAB_H - 2));
            }
        }

        // Cover and corner guards.
        g.fill(left, top, left + W, top + H, COVER_DARK);
        g.fill(left + 1, top + 1, left + W - 1, top + H - 1, COVER);
        // Corner guard plaques.
        for (int[] c : new int[][]{{left, top}, {left + W - 7, top}, {left, top + H - 7}, {left + W - 7, top + H - 7}}) {
            g.fill(c[0], c[1], c[0] + 7, c[1] + 7, CORNER);
        }

        // Pages, with a shaded fold and the spine.
        int mid = left + W / 2;
        g.fill(left + 6, top + 5, left + W - 6, top + H - 3, PAGE_EDGE);
        g.fill(left + 6, top + 5, left + W - 6, top + H - 5, PAGE);
        // Soft crease: the paper dims towards the spine.
        for (int i = 0; i < 10; i++) {
            // The alpha grows with the square of the distance: 0 at the outer strip, 18 at i = 5,
            // 58 at i = 9 beside the spine.
            int alpha = (int) (72 * Math.pow(i / 10.0, 2));
            // ARGB: the computed alpha over the TITLE brown, without its opaque alpha byte.
            int color = (alpha << 24) | 0x5A_3A_22;
            // The two fills mirror each other, so each side darkens towards the spine.
            g.fill(mid - 10 + i, top + 5, mid - 9 + i, top + H - 5, color);
            g.fill(mid + 9 - i, top + 5, mid + 10 - i, top + H - 5, color);
        }
        g.fill(mid - 1, top + 5, mid + 1, top + H - 5, SPINE);

        // The active tab sits on top of the cover, joined into the page.
        drawTab(g, categoryIndex(category), true, false);
    }

    /** Tab id for strip position; -1 is the synthetic "all" tab. */
    private String tabId(int index) {
        return index < 0 ? "all" : tabs.get(index).id();
    }

    /** Strip position of a category id, or -1 when it has no own tab (as with "all"). */
    private int categoryIndex(String id) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).id().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void drawTab(GuiGraphics g, int index, boolean active, boolean hover) {
        int x = tabX(index + 1);
        int y = active ? top - TAB_H : top - TAB_H + 4;
        int bottom = active ? top + 6 : top + 2;

        g.fill(x, y, x + TAB_W, bottom, COVER_DARK);
        g.fill(x + 1, y + 1, x + TAB_W - 1, bottom, active ? PAGE : (hover ? 0xFFCDB184 : TAB));

        ItemStack icon = index < 0 ? new ItemStack(Items.BOOK) : tabs.get(index).icon();
        g.renderItem(icon, x + (TAB_W - 16) / 2, y + 2);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // Cleared before the detail page is drawn, since renderDetails adds this frame's slots.
        hotspots.clear();

        // Category tooltips for the tab strip (drawn before any item tooltip can win below).
        Component hoveredText = null;
        for (int i = -1; i < tabs.size(); i++) {
            if (inside(mouseX, mouseY, tabX(i + 1), top - TAB_H, TAB_W, TAB_H)) {
                hoveredText = categoryTitle(tabId(i));
            }
        }

        // Left page: the grid.
        Component title = categoryTitle(category).copy().withStyle(ChatFormatting.BOLD);
        g.drawString(font, title, leftPageX() + (pageWidth() - font.width(title)) / 2, top + 11, TITLE, false);
        g.fill(gridLeft(), top + 37, gridLeft() + COLS * CELL, top + 38, CELL_BORDER);

        if (filtered.isEmpty()) {
            Component empty = lookup != null
                    ? Component.translatable(lookupUses ? "simplepleasures.cookbook.nothing_uses"
                            : "simplepleasures.cookbook.nothing_makes", lookup.getHoverName())
                    : all.isEmpty()
                            ? Component.translatable("simplepleasures.cookbook.no_mods")
                            : Component.translatable("simplepleasures.cookbook.no_results");
            List<FormattedCharSequence> lines = font.split(empty, 128);
            int y = gridTop() + (ROWS * CELL - lines.size() * 10) / 2;
            for (FormattedCharSequence line : lines) {
                g.drawString(font, line, gridLeft() + (COLS * CELL - font.width(line)) / 2, y, TEXT, false);
                y += 10;
            }
        } else {
            int start = page * COLS * ROWS;
            for (int i = 0; i < COLS * ROWS && start + i < filtered.size(); i++) {
                int x = gridLeft() + (i % COLS) * CELL;
                int y = gridTop() + (i / COLS) * CELL;
                CookbookPage p = filtered.get(start + i);
                cell(g, x, y, p == selected);
                g.renderItem(p.output(), x + 1, y + 1);
                if (inside(mouseX, mouseY, x, y, CELL, CELL)) {
                    g.fill(x + 1, y + 1, x + CELL - 1, y + CELL - 1, 0x40FFFFFF);
                    hoveredText = p.name();
                }
            }
        }

        // Active lookup chip under the grid — click to clear.
        if (lookup != null) {
            Component chip = Component.translatable(lookupUses ? "simplepleasures.cookbook.uses"
                    : "simplepleasures.cookbook.makes", lookup.getHoverName()).append(" ✕");
            String s = font.plainSubstrByWidth(chip.getString(), COLS * CELL);
            g.drawString(font, s, gridLeft(), chipY(), ACCENT, false);
        }

        // Paging arrows.
        if (pages() > 1) {
            arrow(g, gridLeft(), "◀", page > 0, mouseX, mouseY);
            arrow(g, gridLeft() + COLS * CELL - 12, "▶", page < pages() - 1, mouseX, mouseY);
            String text = (page + 1) + " / " + pages();
            g.drawString(font, text, gridLeft() + (COLS * CELL - font.width(text)) / 2, arrowY() + 2, MUTED, false);
        }

        // Right page: the selected dish, clipped so a long recipe scrolls instead of spilling.
        int dx = rightPageX();
        int dy = top + 8;
        int dh = H - 16;
        if (selected != null) {
            g.enableScissor(dx, dy, dx + pageWidth(), dy + dh);
            int bottom = renderDetails(g, selected, dx + 4, dy + 2 - detailScroll);
            g.disableScissor();
            // Adds back the scroll offset so the stored height doesn't depend on scroll position.
            // If drawing starts 30 px up and ends at dy + 2 + 150, the content is 180 px tall.
            detailContentHeight = bottom + detailScroll - (dy + 2);
        }

        // Tooltips last — on top of everything. Detail items take precedence over text tooltips.
        ItemStack hovered = ItemStack.EMPTY;
        for (Hotspot hotspot : hotspots) {
            // Items scrolled outside the clipped page still add hotspots, so the mouse must also
            // be inside the visible page band to get their tooltip.
            if (hotspot.rect().contains(mouseX, mouseY) && mouseY >= dy && mouseY < dy + dh) {
                hovered = hotspot.stack();
            }
        }
        if (!hovered.isEmpty()) {
            List<Component> lines = new ArrayList<>(getTooltipFromItem(minecraft, hovered));
            lines.add(Component.translatable("simplepleasures.cookbook.click_hint")
                    .withStyle(ChatFormatting.DARK_GRAY));
            g.renderComponentTooltip(font, lines, mouseX, mouseY);
        } else if (hoveredText != null) {
            g.renderTooltip(font, hoveredText, mouseX, mouseY);
        }
    }

    /** Draws one dish's study; returns the final y in content coordinates. */
    private int renderDetails(GuiGraphics g, CookbookPage p, int x, int y) {
        long now = System.currentTimeMillis();
        int width = pageWidth() - 8;

        // Heading: the product, then the name.
        g.renderItem(p.output(), x, y);
        hotspots.add(new Hotspot(new Rect2i(x, y, 16, 16), p.output()));
        Component name = p.name().copy().withStyle(ChatFormatting.BOLD);
        int ty = y + 4;
        List<FormattedCharSequence> nameLines = font.split(name, width - 20);
        // A name that wraps starts level with the icon top instead of 4 px lower.
        if (nameLines.size() > 1) {
            ty = y;
        }
        for (FormattedCharSequence line : nameLines) {
            g.drawString(font, line, x + 20, ty, TITLE, false);
            ty += 9;
        }
        // The heading takes at least 19 px, or more when the name wraps past the icon.
        y = Math.max(y + 19, ty + 2);

        // Methods. With a lookup active, crafting rides along.
        int way = 1;
        List<CookbookEntry> ways = shownWays(p);
        for (CookbookEntry method : ways) {
            y = divider(g, x, y, width);
            // A way whose category is not in the index gets no heading, only its ingredients.
            CookbookCategory cat = categories.stream()
                    .filter(c -> c.id().equals(method.category()))
                    .findFirst().orElse(null);
            if (cat != null) {
                // Numbered headings appear only when the dish has more than one way.
                Component heading = ways.size() > 1
                        ? Component.translatable("simplepleasures.cookbook.way", way, cat.title())
                        : cat.title();
                // Category icon and name, above the ingredients.
                g.pose().pushPose();
                g.pose().translate(x, y, 0);
                g.pose().scale(0.75f, 0.75f, 1f);
                g.renderItem(cat.icon(), 0, 0);
                g.pose().popPose();
                g.drawString(font, heading, x + 15, y + 2, ACCENT, false);
                y += 15;
            }
            y = renderWay(g, method, x, y, width, now);
            way++;
        }

        // Food facts.
        if (!p.food().isEmpty()) {
            y = divider(g, x, y, width);
            for (Component line : p.food()) {
                for (FormattedCharSequence l : font.split(line, width)) {
                    g.drawString(font, l, x, y, MUTED, false);
                    y += 9;
                }
            }
        }
        return y;
    }

    /** One production method's details — crafting grid, steps, or stack list. Returns final y. */
    private int renderWay(GuiGraphics g, CookbookEntry method, int x, int y, int width, long now) {
        int n;

        // The recipe itself.
        if (!method.steps().isEmpty()) {
            // Steps take precedence over a crafting grid, and a grid over a plain ingredient list.
            n = 1;
            for (CookbookEntry.Step step : method.steps()) {
                y = ingredientRow(g, step.use(), x, y, now, n + ".", width);
                for (FormattedCharSequence line : font.split(step.description(), width - 4)) {
                    g.drawString(font, line, x + 4, y, MUTED, false);
                    y += 9;
                }
                y += 3;
                n++;
            }
        } else if (method.gridWidth() > 0) {
            // Crafting-grid layout: ingredients on a 3x3 grid, product beside it.
            y = craftingGrid(g, method, x, y, now);
        } else {
            for (CookbookEntry.Ingredient ingredient : method.ingredients()) {
                y = ingredientRow(g, ingredient, x, y, now, ingredient.count() + "×", width);
            }
        }

        // The container, if any.
        if (!method.container().isEmpty()) {
            g.drawString(font, Component.translatable("simplepleasures.cookbook.container"), x, y + 1, TEXT, false);
            y += 11;
            y = ingredientRow(g, new CookbookEntry.Ingredient(List.of(method.container()),
                    method.container().getCount()), x, y, now, method.container().getCount() + "×", width);
        }

        // Processing time and notes.
        if (method.timeTicks() > 0) {
            g.drawString(font, Component.translatable("simplepleasures.cookbook.time",
                    method.timeTicks() / 20), x, y + 1, MUTED, false);
            y += 11;
        }
        for (Component note : method.notes()) {
            for (FormattedCharSequence line : font.split(note, width)) {
                g.drawString(font, line, x, y, MUTED, false);
                y += 9;
            }
        }

        return y + 2;
    }

    /** Draws a crafting grid (3x3) with ingredients and the product; returns the final y. */
    private int craftingGrid(GuiGraphics g, CookbookEntry method, int x, int y, long now) {
        int cells = 3 * CELL;
        // Ceiling division: a grid list of 4 with width 2 fills 2 rows. The caller only gets here
        // when gridWidth is positive.
        int rows = (method.grid().size() + method.gridWidth() - 1) / method.gridWidth();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int cx = x + col * CELL;
                int cy = y + row * CELL;
                cell(g, cx, cy, false);
                int index = row * method.gridWidth() + col;
                // The col check keeps a narrow recipe from wrapping its next row into this one.
                // Cells outside the recipe stay empty but are still drawn.
                if (col < method.gridWidth() && row < rows && index < method.grid().size()) {
                    ItemStack shown = method.grid().get(index).shown(now);
                    if (!shown.isEmpty()) {
                        g.renderItem(shown, cx + 1, cy + 1);
                        hotspots.add(new Hotspot(new Rect2i(cx + 1, cy + 1, 16, 16), shown));
                    }
                }
            }
        }
        int ax = x + cells + 6;
        g.drawString(font, "→", ax, y + cells / 2 - 4, MUTED, false);
        // The product sits beside the middle row of the 3x3 grid.
        cell(g, ax + 12, y + CELL, false);
        g.renderItem(method.output(), ax + 13, y + CELL + 1);
        g.renderItemDecorations(font, method.output(), ax + 13, y + CELL + 1);
        return y + cells + 3;
    }

    /** Draws one ingredient cell with cycling item and a name trimmed to fit. */
    private int ingredientRow(GuiGraphics g, CookbookEntry.Ingredient ingredient, int x, int y,
                              long now, String prefix, int width) {
        ItemStack shown = ingredient.shown(now);
        // The cell starts 2 px after the prefix, whatever its width ("1." or "3×").
        int px = font.width(prefix) + 2;
        g.drawString(font, prefix, x, y + 5, TEXT, false);
        cell(g, x + px, y, false);
        g.renderItem(shown, x + px + 1, y + 1);
        hotspots.add(new Hotspot(new Rect2i(x + px + 1, y + 1, 16, 16), shown));

        String name = shown.getHoverName().getString();
        // More than one option means any of them will do, and the shown item cycles with now.
        if (ingredient.options().size() > 1) {
            name = Component.translatable("simplepleasures.cookbook.any", name).getString();
        }
        int textX = x + px + CELL + 3;
        // The name is cut to the width left after the prefix and the cell.
        String trimmed = font.plainSubstrByWidth(name, width - (textX - x));
        g.drawString(font, trimmed, textX, y + 5, TEXT, false);
        // Each row is one cell high plus a 1 px gap.
        return y + CELL + 1;
    }

    /** A page divider with a small spine mark. */
    private int divider(GuiGraphics g, int x, int y, int width) {
        int cx = x + width / 2;
        g.fill(x + 8, y + 3, cx - 4, y + 4, CELL_BORDER);
        g.fill(cx - 1, y + 2, cx + 1, y + 5, SPINE);
        g.fill(cx + 4, y + 3, x + width - 8, y + 4, CELL_BORDER);
        // A divider takes 9 px of height.
        return y + 9;
    }

    /** One pale parchment cell with a hairline frame — shared by ingredients and the grids. */
    private void cell(GuiGraphics g, int x, int y, boolean selected) {
        g.fill(x, y, x + CELL, y + CELL, CELL_BORDER);
        g.fill(x + 1, y + 1, x + CELL - 1, y + CELL - 1, selected ? CELL_SELECTED : CELL_BG);
    }

    private void arrow(GuiGraphics g, int x, String text, boolean enabled, int mouseX, int mouseY) {
        boolean hover = enabled && inside(mouseX, mouseY, x, arrowY(), 12, 12);
        g.drawString(font, text, x + 2, arrowY() + 2,
                !enabled ? 0xFFCBB896 : (hover ? ACCENT : TITLE), false);
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    // ---- Input ----

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Widgets, the search box included, get the click first.
        if (super.mouseClicked(mx, my, button)) {
            return true;
        }

        // Category tabs and the lookup chip.
        for (int i = -1; i < tabs.size(); i++) {
            if (inside(mx, my, tabX(i + 1), top - TAB_H, TAB_W, TAB_H)) {
                category = tabId(i);
                // Changing category also ends any lookup.
                lookup = null;
                page = 0;
                refilter();
                return true;
            }
        }
        if (lookup != null && inside(mx, my, gridLeft(), chipY() - 1, COLS * CELL, 10)) {
            // Clearing the chip keeps the category. refilter pulls the page back into range.
            lookup = null;
            refilter();
            return true;
        }

        // Grid cells select a dish.
        int start = page * COLS * ROWS;
        for (int i = 0; i < COLS * ROWS; i++) {
            int x = gridLeft() + (i % COLS) * CELL;
            int y = gridTop() + (i / COLS) * CELL;
            if (inside(mx, my, x, y, CELL, CELL) && start + i < filtered.size()) {
                select(filtered.get(start + i));
                return true;
            }
        }

        // Paging arrows.
        if (inside(mx, my, gridLeft(), arrowY(), 12, 12) && page > 0) {
            page--;
            return true;
        }
        if (inside(mx, my, gridLeft() + COLS * CELL - 12, arrowY(), 12, 12) && page < pages() - 1) {
            page++;
            return true;
        }

        // Any item in the dish starts a lookup: click for "makes", shift for "uses".
        for (Hotspot hotspot : hotspots) {
            // Hotspots come from the last frame drawn. The vertical bounds match the clipped
            // detail area in render, so items scrolled out of view cannot be clicked.
            if (hotspot.rect().contains((int) mx, (int) my) && my >= top + 8 && my < top + H - 8) {
                // The lookup holds a single item, not the count the recipe shows.
                lookup = hotspot.stack().copyWithCount(1);
                lookupUses = Screen.hasShiftDown();
                category = "all";
                page = 0;
                refilter();
                // refilter only picks a dish when none is selected, so a new lookup picks the
                // first match itself.
                if (!filtered.isEmpty()) {
                    select(filtered.get(0));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        // Over the right page: scroll a long recipe.
        if (inside(mx, my, rightPageX(), top + 8, pageWidth(), H - 16)) {
            // The furthest the page scrolls is the content height minus the page's inner height.
            // For example, 300 px of content gives a limit of 112, and short content gives 0.
            int max = Math.max(0, detailContentHeight - (H - 20));
            // A positive scrollY (wheel up) lowers the offset, so the wheel moves 12 px per notch
            // towards the top.
            detailScroll = Mth.clamp(detailScroll - (int) (scrollY * 12), 0, max);
            return true;
        }
        // Over the grid: page through it.
        if (inside(mx, my, gridLeft(), gridTop(), COLS * CELL, ROWS * CELL)) {
            // signum turns any wheel amount into exactly one page per event.
            page = Mth.clamp(page - (int) Math.signum(scrollY), 0, pages() - 1);
            return true;
        }
        return super.mouseScrolled(mx, my, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Inventory key closes the book too — typing in the search box keeps priority.
        if (!search.isFocused() && minecraft != null
                && minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the book is open.
        return false;
    }
}
