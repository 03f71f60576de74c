// Stand-in for Minecraft's Language: en_us translations loaded from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ClasspathResourceManager;

public abstract class Language {
    public static final String DEFAULT = "en_us";
    private static volatile Language instance;

    public static Language getInstance() {
        Language l = instance;
        if (l == null) synchronized (Language.class) { if (instance == null) instance = fromMap(loadDefault()); l = instance; }
        return l;
    }

    /** Stand-in helper: reads every assets/<ns>/lang/en_us.json on the classpath. */
    public static Map<String, String> loadDefault() {
        Map<String, String> out = new HashMap<>();
        // Every namespace's en_us.json is merged here, and the last file read wins on a shared
        // key; the game's default language reads only the minecraft one.
        ClasspathResourceManager.scanClasspath("assets").forEach((rel, res) -> {
            if (!rel.matches("[^/]+/lang/" + DEFAULT + "\\.json")) return;
            try (Reader r = res.openAsReader()) {
                // Values are stored exactly as written, while the game's loader rewrites %d and %f
                // style placeholders to %s.
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                    out.put(e.getKey(), e.getValue().getAsString());
            } catch (Exception e) {
                org.slf4j.LoggerFactory.getLogger(Language.class).error("Language file {} is not readable", rel, e);
            }
        });
        return out;
    }
    /** Stand-in helper: a language over a fixed map. */
    public static Language fromMap(Map<String, String> map) {
        Map<String, String> copy = Map.copyOf(map);
        return new Language() {
            public String getOrDefault(String key, String fallback) { return copy.getOrDefault(key, fallback); }
            public boolean has(String key) { return copy.containsKey(key); }
        };
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public abstract String getOrDefault(String key, String fallback);
    public abstract boolean has(String key);
}
