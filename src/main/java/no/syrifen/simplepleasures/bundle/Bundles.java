/*
 * Each datapack reload decodes every JSON under the bundles directory with BundleDefinition.CODEC,
 * logs and drops entries that fail, then warns about prerequisite bundles and item ids that do not
 * resolve. The finished map is published through one volatile static field, which all() and get()
 * read without locking. Until the first reload applies, readers see an empty map.
 */
package no.syrifen.simplepleasures.bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import no.syrifen.simplepleasures.SimplePleasures;

import org.jetbrains.annotations.Nullable;

/**
 * Loads community bundles from {@code simplepleasures/bundles/*.json} and keeps
 * them in an immutable snapshot swapped per reload.
 */
public final class Bundles extends SimpleJsonResourceReloadListener {

    public static final String DIRECTORY = "simplepleasures/bundles";

    private static final Gson GSON = new GsonBuilder().create();

    private static volatile Map<ResourceLocation, BundleDefinition> bundles = Map.of();

    public Bundles() {
        super(GSON, DIRECTORY);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> entries, ResourceManager manager, ProfilerFiller profiler) {
        // A TreeMap keeps bundles sorted by id, so all() iterates in a fixed order, and
        // BundleService.checkAutomatic completes automatic bundles in that order.
        Map<ResourceLocation, BundleDefinition> loaded = new TreeMap<>();

        // Each parse error is logged with the bundle id. An entry is stored only when the codec
        // still returns a result.
        entries.forEach((id, json) -> BundleDefinition.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(err -> SimplePleasures.LOGGER.error("Invalid bundle {}: {}", id, err))
                .ifPresent(def -> loaded.put(id, def)));

        // Cross-reference checks: prerequisite bundles and referenced items exist.
        // Unknown references are only logged; the bundle still loads.
        loaded.forEach((id, def) -> {
            for (ResourceLocation req : def.requires()) {
                // This check uses this reload's parsed set, so a prerequisite that failed to parse
                // is reported here too.
                if (!loaded.containsKey(req)) {
                    SimplePleasures.LOGGER.warn("Bundle {} requires unknown bundle {}", id, req);
                }
            }
            for (BundleDefinition.RewardItem reward : def.reward().items()) {
                if (!BuiltInRegistries.ITEM.containsKey(reward.id())) {
                    SimplePleasures.LOGGER.warn("Bundle {} rewards unknown item {}", id, reward.id());
                }
            }
            for (BundleRequirement r : def.items()) {
                for (ResourceLocation item : r.referencedItems()) {
                    if (!BuiltInRegistries.ITEM.containsKey(item)) {
                        SimplePleasures.LOGGER.warn("Bundle {} references unknown item {}", id, item);
                    }
                }
            }
        });

        // The map is fully built before this single volatile write, so concurrent readers never
        // see a half-filled set.
        bundles = Collections.unmodifiableMap(loaded);
        SimplePleasures.LOGGER.info("Loaded {} community bundles", loaded.size());
    }

    public static Map<ResourceLocation, BundleDefinition> all() {
        return bundles;
    }

    /**
     * Returns null for an id missing from the current snapshot; BundleService turns that into
     * UNKNOWN, 0 or false.
     */
    public static @Nullable BundleDefinition get(ResourceLocation id) {
        return bundles.get(id);
    }
}
