// Stand-in for Minecraft's PlainTextContents: literal component text.
package net.minecraft.network.chat.contents;

import java.util.Optional;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public interface PlainTextContents extends ComponentContents {
    PlainTextContents EMPTY = new LiteralContents("");
    static PlainTextContents create(String text) { return text.isEmpty() ? EMPTY : new LiteralContents(text); }

    record LiteralContents(String text) implements PlainTextContents {
        @Override public <T> Optional<T> visit(FormattedText.ContentConsumer<T> c) { return c.accept(text); }
        @Override public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> c, Style s) { return c.accept(s, text); }
        @Override public String toString() { return "literal{" + text + "}"; }
    }
}
