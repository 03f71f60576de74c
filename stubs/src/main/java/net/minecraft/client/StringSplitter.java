// Stand-in for Minecraft's StringSplitter: greedy word wrapping of styled text at a fixed glyph width.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class StringSplitter {
    public record Glyph(int codePoint, Style style) {}

    /**
     * Every code point gets this width, whatever its style; Minecraft's splitter asks a width
     * provider for each character and style.
     */
    private final int glyphWidth;

    public StringSplitter(int glyphWidth) { this.glyphWidth = glyphWidth; }


    public List<FormattedText> splitLines(FormattedText text, int maxWidth, Style style) {
        List<FormattedText> out = new ArrayList<>();
        for (List<Glyph> line : wrap(glyphs(text, style), maxWidth)) out.add(toComponent(line));
        return out;
    }

    public String plainHeadByWidth(String text, int maxWidth, Style style) {
        int n = Math.max(0, maxWidth / glyphWidth);
        return text.codePointCount(0, text.length()) <= n ? text : text.substring(0, text.offsetByCodePoints(0, n));
    }

    public static List<Glyph> glyphs(FormattedText text, Style base) {
        List<Glyph> out = new ArrayList<>();
        if (text instanceof Component c) {
            c.getVisualOrderText().accept((i, st, cp) -> { out.add(new Glyph(cp, st)); return true; });
        } else {
            text.getString().codePoints().forEach(cp -> out.add(new Glyph(cp, base)));
        }
        return out;
    }

    /** Breaks at the last space that keeps a line within maxWidth (the space is dropped), else mid-word. */
    public List<List<Glyph>> wrap(List<Glyph> glyphs, int maxWidth) {
        List<List<Glyph>> lines = new ArrayList<>();
        List<Glyph> cur = new ArrayList<>();
        for (Glyph g : glyphs) {
            if (g.codePoint() == '\n') { lines.add(cur); cur = new ArrayList<>(); continue; }
            cur.add(g);
            if (cur.size() * glyphWidth <= maxWidth || cur.size() == 1) continue;
            int space = -1;
            for (int i = cur.size() - 1; i >= 0 && space < 0; i--) if (cur.get(i).codePoint() == ' ') space = i;
            if (space >= 0) {
                lines.add(new ArrayList<>(cur.subList(0, space)));
                cur = new ArrayList<>(cur.subList(space + 1, cur.size()));
            } else {
                Glyph last = cur.remove(cur.size() - 1);
                lines.add(cur);
                cur = new ArrayList<>(List.of(last));
            }
        }
        if (!cur.isEmpty() || lines.isEmpty()) lines.add(cur);
        return lines;
    }

    /** Joins runs of equally styled glyphs back into one component. */
    public static MutableComponent toComponent(List<Glyph> line) {
        MutableComponent root = Component.literal("");
        StringBuilder run = new StringBuilder();
        Style style = null;
        for (Glyph g : line) {
            if (run.length() > 0 && !Objects.equals(style, g.style())) {
                root.append(Component.literal(run.toString()).withStyle(style));
                run.setLength(0);
            }
            style = g.style();
            run.appendCodePoint(g.codePoint());
        }
        if (run.length() > 0) root.append(Component.literal(run.toString()).withStyle(style));
        return root;
    }
}
