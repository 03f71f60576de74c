// Stand-in for Minecraft's Font: every glyph is 6 px wide and a line is 9 px high; wraps styled text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    private final StringSplitter splitter = new StringSplitter(GLYPH_WIDTH);

    /**
     * Counts every code point at 6 px, including section-sign formatting codes; Minecraft measures
     * each glyph and skips those codes.
     */
    public int width(String text) { return text == null ? 0 : text.codePointCount(0, text.length()) * GLYPH_WIDTH; }
    public int width(FormattedText text) { return width(text.getString()); }
    public int width(FormattedCharSequence text) { return width(plain(text)); }
    public StringSplitter getSplitter() { return splitter; }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (List<StringSplitter.Glyph> line : splitter.wrap(StringSplitter.glyphs(text, Style.EMPTY), maxWidth))
            out.add(StringSplitter.toComponent(line).getVisualOrderText());
        return out;
    }

    public String plainSubstrByWidth(String text, int maxWidth) { return splitter.plainHeadByWidth(text, maxWidth, Style.EMPTY); }

    /** Stand-in: the plain characters of a sequence. */
    public static String plain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.accept((i, style, cp) -> { sb.appendCodePoint(cp); return true; });
        return sb.toString();
    }
}
