// Stand-in for Brigadier's Suggestions: the completions offered for an input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(StringRange.at(0), List.of());
    private final StringRange range;
    private final List<Suggestion> suggestions;
    public Suggestions(StringRange range, List<Suggestion> suggestions) { this.range = range; this.suggestions = suggestions; }
    public List<Suggestion> getList() { return suggestions; }
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(EMPTY); }
    public static Suggestions merge(String command, Collection<Suggestions> input) {
        Set<Suggestion> all = new LinkedHashSet<>();
        input.forEach(s -> all.addAll(s.getList()));
        return create(command, all);
    }
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        if (suggestions.isEmpty()) return EMPTY;
        int start = Integer.MAX_VALUE, end = Integer.MIN_VALUE;
        for (Suggestion s : suggestions) { start = Math.min(start, s.getRange().getStart()); end = Math.max(end, s.getRange().getEnd()); }
        // Each suggestion keeps its own range here, whereas Brigadier widens every one to the
        // merged range before removing duplicates and sorting.
        List<Suggestion> sorted = new ArrayList<>(new LinkedHashSet<>(suggestions));
        sorted.sort(Comparator.comparing(s -> s.getText().toLowerCase(Locale.ROOT)));
        return new Suggestions(StringRange.between(start, end), sorted);
    }
    @Override public String toString() { return "Suggestions{range=" + range + ", suggestions=" + suggestions + "}"; }
}
