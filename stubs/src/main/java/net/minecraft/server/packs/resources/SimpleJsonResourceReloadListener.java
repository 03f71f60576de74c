// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads every <dir>/**.json into a map by id.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;
    public SimpleJsonResourceReloadListener(Gson gson, String directory) { this.gson = gson; this.directory = directory; }

    @Override protected Map<ResourceLocation, JsonElement> prepare(ResourceManager rm, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> out = new HashMap<>();
        scanDirectory(rm, directory, gson, out);
        return out;
    }
    public static void scanDirectory(ResourceManager rm, String directory, Gson gson, Map<ResourceLocation, JsonElement> out) {
        rm.listResources(directory, l -> l.getPath().endsWith(".json")).forEach((loc, res) -> {
            String path = loc.getPath();
            ResourceLocation id = loc.withPath(path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader r = res.openAsReader()) {
                JsonElement json = gson.fromJson(r, JsonElement.class);
                // The first file with an id is kept and a duplicate is only logged, because every
                // Exception is caught; Minecraft lets that IllegalStateException escape.
                if (out.putIfAbsent(id, json) != null) throw new IllegalStateException("Two data files share the id " + id);
            } catch (Exception e) {
                LOGGER.error("Data file {} in {} is not readable JSON", id, loc, e);
            }
        });
    }
}
