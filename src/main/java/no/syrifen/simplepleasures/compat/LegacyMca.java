/*
 * Rewrites a saved entity tag in place: the four MCA villager ids map to the vanilla villager or
 * zombie villager, and Brain data is removed, but only while MCA isn't loaded. Whether MCA is
 * loaded is checked once and cached; a running count throttles the log.
 */
package no.syrifen.simplepleasures.compat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * Converts saved Minecraft Comes Alive villagers to vanilla villagers when
 * MCA is not loaded, dropping their brain data.
 */
public final class LegacyMca {
  private static final Map<String, String> IDS = Map.of(
      "mca:male_villager", "minecraft:villager",
      "mca:female_villager", "minecraft:villager",
      "mca:male_zombie_villager", "minecraft:zombie_villager",
      "mca:female_zombie_villager", "minecraft:zombie_villager");
  private static final AtomicInteger CONVERTED = new AtomicInteger();
  /**
   * Boxed so null means not checked yet.
   */
  private static Boolean mcaLoaded;

  private LegacyMca() {}

  public static void convert(CompoundTag tag) {
    String replacement = IDS.get(tag.getString("id"));
    // Other ids leave the tag untouched and skip the mod check.
    if (replacement == null) return;
    if (mcaLoaded == null) {
      // A null mod list counts as MCA absent, and that answer is cached.
      mcaLoaded = ModList.get() != null && ModList.get().isLoaded("mca");
    }
    if (mcaLoaded) return;

    tag.putString("id", replacement);
    tag.remove("Brain");
    int n = CONVERTED.incrementAndGet();
    // Logs at the 1st, 50th, 100th conversion and so on.
    if (n == 1 || n % 50 == 0) {
      SimplePleasures.LOGGER.info("Converted {} MCA villager(s) to vanilla villagers", n);
    }
  }
}
