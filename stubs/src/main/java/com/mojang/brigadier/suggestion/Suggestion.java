// Stand-in for Brigadier's Suggestion: a completion text for a range of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

public record Suggestion(StringRange getRange, String getText, Message getTooltip) implements Comparable<Suggestion> {
    public Suggestion(StringRange range, String text) { this(range, text, null); }
    @Override public int compareTo(Suggestion o) { return getText.compareTo(o.getText); }
}
