// Stand-in for Minecraft's SharedSuggestionProvider: common completion helpers of a command source.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    boolean hasPermission(int level);

    static CompletableFuture<Suggestions> suggestResource(Iterable<ResourceLocation> values, SuggestionsBuilder builder) {
        String rem = builder.getRemainingLowerCase();
        boolean full = rem.indexOf(':') > -1;
        for (ResourceLocation id : values) {
            // Without a colon, this stub matches the path in every namespace; Minecraft matches
            // the path only for ids in the minecraft namespace.
            if (full ? matchesSubStr(rem, id.toString()) : matchesSubStr(rem, id.getNamespace()) || matchesSubStr(rem, id.getPath())
                    || id.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE) && matchesSubStr(rem, id.getPath()))
                builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }
    /** True when {@code input} starts {@code text} or one of its '_'/'.'/'/'-separated words. */
    static boolean matchesSubStr(String input, String text) {
        for (int i = 0; !text.startsWith(input, i); i++) {
            int next = -1;
            for (char sep : new char[] {'_', '.', '/'}) { int j = text.indexOf(sep, i); if (j >= 0 && (next < 0 || j < next)) next = j; }
            if (next < 0) return false;
            i = next;
        }
        return true;
    }
}
