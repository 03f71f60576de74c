// Stand-in for Minecraft's TranslatableContents: a translation key with arguments, resolved via Language.
package net.minecraft.network.chat.contents;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([-#+ 0,(]*\\d*(?:\\.\\d+)?)([a-zA-Z%])");
    private final String key;
    @Nullable private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) { this.key = key; this.fallback = fallback; this.args = args; }
    /** The resolved text split into literal pieces and argument components. */
    public List<FormattedText> decompose() {
        // The text is resolved afresh on every call and visit, where Minecraft caches the parts
        // per Language instance.
        Language lang = Language.getInstance();
        String format = fallback != null ? lang.getOrDefault(key, fallback) : lang.getOrDefault(key);
        List<FormattedText> parts = new ArrayList<>();
        Matcher m = FORMAT.matcher(format);
        int last = 0, next = 0;
        while (m.find()) {
            if (m.start() > last) parts.add(FormattedText.of(format.substring(last, m.start())));
            last = m.end();
            String conv = m.group(3);
            if (conv.equals("%")) { parts.add(FormattedText.of("%")); continue; }
            int idx = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An out-of-range placeholder stays as text here, where Minecraft rejects the template
            // and shows the raw format string.
            if (idx < 0 || idx >= args.length) { parts.add(FormattedText.of(m.group())); continue; }
            Object arg = args[idx];
            if (arg instanceof Component c) parts.add(c);
            else if (conv.equals("s") || arg == null) parts.add(FormattedText.of(String.valueOf(arg)));
            else {
                String text;
                // Conversions other than s and % go through String.format here; Minecraft accepts
                // only %s and %% and otherwise shows the raw format string.
                try { text = String.format(Locale.ROOT, "%" + m.group(2) + conv, arg); } catch (IllegalFormatException e) { text = String.valueOf(arg); }
                parts.add(FormattedText.of(text));
            }
        }
        if (last < format.length()) parts.add(FormattedText.of(format.substring(last)));
        return parts;
    }
    @Override public <T> Optional<T> visit(FormattedText.ContentConsumer<T> c) {
        for (FormattedText p : decompose()) { Optional<T> r = p.visit(c); if (r.isPresent()) return r; }
        return Optional.empty();
    }
    @Override public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> c, Style s) {
        for (FormattedText p : decompose()) { Optional<T> r = p.visit(c, s); if (r.isPresent()) return r; }
        return Optional.empty();
    }
    @Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args); }
    @Override public int hashCode() { return Objects.hash(key, fallback, Arrays.hashCode(args)); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
