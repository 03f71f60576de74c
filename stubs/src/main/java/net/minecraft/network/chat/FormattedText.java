// Stand-in for Minecraft's FormattedText: text that can be visited piece by piece with styles.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    interface ContentConsumer<T> { Optional<T> accept(String content); }
    interface StyledContentConsumer<T> { Optional<T> accept(Style style, String content); }

    <T> Optional<T> visit(ContentConsumer<T> consumer);
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit(s -> { sb.append(s); return Optional.empty(); });
        return sb.toString();
    }
    static FormattedText of(String text) { return of(text, Style.EMPTY); }
    static FormattedText of(String text, Style style) {
        return new FormattedText() {
            public <T> Optional<T> visit(ContentConsumer<T> c) { return c.accept(text); }
            public <T> Optional<T> visit(StyledContentConsumer<T> c, Style s) { return c.accept(style.applyTo(s), text); }
            public String toString() { return text; }
        };
    }
}
