package no.syrifen.simplepleasures.compat;

import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.SimplePleasures;

import org.jetbrains.annotations.Nullable;

/**
 * Season knowledge, queried from Serene Seasons at runtime (reflectively — it is
 * an optional compat dependency). The per-season crop tags are Serene Seasons'
 * own tags queried with BlockState#is, never re-derived.
 */
public final class Seasons {
    /** Serene Seasons' greenhouse glass block tag. */
    public static final TagKey<Block> GREENHOUSE_GLASS = TagKey.create(
        Registries.BLOCK, ResourceLocation.parse("sereneseasons:greenhouse_glass"));

    private static Method getSeasonState; // SeasonHelper#getSeasonState(Level)
    private static Method getSeason;      // ISeasonState#getSeason()
    private static boolean initialised;
    private static boolean available;

    private Seasons() {
    }

    /** Lower-cased season name ("winter", "summer", ...), or null if unknown. */
    @Nullable
    public static String current(final Level level) {
        if (!init()) {
            return null;
        }
        try {
            final Object state = getSeasonState.invoke(null, level);
            final Object season = getSeason.invoke(state);
            // Locale.ROOT keeps the name independent of the server locale. The result feeds
            // cropsTag, so "winter" gives sereneseasons:winter_crops.
            return season.toString().toLowerCase(Locale.ROOT);
        } catch (final ReflectiveOperationException | RuntimeException e) {
            // Clearing available makes every later init() return false, so one failed lookup turns
            // season checks off for the rest of the run.
            available = false;
            SimplePleasures.LOGGER.warn("Serene Seasons lookup failed; season checks disabled", e);
            return null;
        }
    }

    /** Serene Seasons' own per-season crop (and "year_round") block tags. */
    public static TagKey<Block> cropsTag(final String season) {
        // The season must be a valid resource path; parse throws otherwise.
        return TagKey.create(Registries.BLOCK, ResourceLocation.parse("sereneseasons:" + season + "_crops"));
    }

    /** Whether the crop grows in the given season or year-round, per Serene's tags. */
    public static boolean growsIn(final BlockState state, final String season) {
        // Year-round crops count as growing in every season.
        return state.is(cropsTag(season)) || state.is(cropsTag("year_round"));
    }

    /** Whether the block is in any of Serene Seasons' crop tags. */
    public static boolean isSeasonalCrop(final BlockState state) {
        for (final String season : new String[]{"spring", "summer", "autumn", "winter", "year_round"}) {
            if (state.is(cropsTag(season))) {
                return true;
            }
        }
        return false;
    }

    private static synchronized boolean init() {
        if (initialised) {
            return available;
        }
        // Set before the lookup so the reflection runs at most once, even when it fails.
        initialised = true;
        if (!ModList.get().isLoaded("sereneseasons")) {
            return false;
        }
        try {
            final Class<?> helper = Class.forName("sereneseasons.api.season.SeasonHelper");
            getSeasonState = helper.getMethod("getSeasonState", Level.class);
            getSeason = Class.forName("sereneseasons.api.season.ISeasonState").getMethod("getSeason");
            available = true;
        } catch (final ReflectiveOperationException | RuntimeException e) {
            SimplePleasures.LOGGER.warn("Serene Seasons API not found; season checks disabled", e);
        }
        return available;
    }
}
