// Stand-in for FML's ModList: ids of the loaded mods (the system property standin.mods plus the built-in ones).
package net.neoforged.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private ModList() {
        loaded.add("minecraft");
        loaded.add("neoforge");
        loaded.add("simplepleasures");
        for (String id : System.getProperty("standin.mods", "").split(",")) {
            if (!id.isBlank()) loaded.add(id.trim());
        }
    }

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    public void addLoaded(String modId) { loaded.add(modId); }

    public void removeLoaded(String modId) { loaded.remove(modId); }
}
