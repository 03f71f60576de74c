// Stand-in for Minecraft's FormattedCharSequence: styled characters in display order.
package net.minecraft.util;

import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            for (int i = 0; i < text.length(); ) {
                // A lone surrogate passes through as its own code point; Minecraft's decomposer
                // sends the replacement character instead.
                int cp = text.codePointAt(i);
                if (!sink.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }
    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        return sink -> { for (FormattedCharSequence p : parts) if (!p.accept(sink)) return false; return true; };
    }
    /** Stand-in helper: the sequence of a formatted text's styled pieces. */
    static FormattedCharSequence fromText(FormattedText text) {
        List<FormattedCharSequence> parts = new java.util.ArrayList<>();
        text.visit((style, s) -> { parts.add(forward(s, style)); return Optional.empty(); }, Style.EMPTY);
        return composite(parts);
    }
}
