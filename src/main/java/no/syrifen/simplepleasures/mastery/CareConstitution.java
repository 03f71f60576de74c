/*
 * Keeps per-animal records of constitution raised by care cures, in saved data on the overworld so
 * one record set serves the whole server. grant reads the animal's id and current constitution
 * through AnimalCare, raises it by configured points times point size up to 1.0, writes it back,
 * then adds to that id's totals. bonusOf reads the stored gain from static context through the
 * current server, and load and save round-trip the map as an "animals" compound keyed by UUID
 * strings.
 */
package no.syrifen.simplepleasures.mastery;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import no.syrifen.simplepleasures.compat.AnimalCare;
import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * Permanent constitution gains animals earn from care cures, kept per animal
 * id in the overworld's saved data.
 */
public final class CareConstitution extends SavedData
{
    private static final String NAME = "simplepleasures_care_constitution";

    /**
     * No data-fix type is given, so stored tags are read as written.
     */
    private static final SavedData.Factory<CareConstitution> FACTORY =
            new SavedData.Factory<>(CareConstitution::new, CareConstitution::load, null);

    /**
     * points totals the configured points granted; bonus totals the constitution actually added,
     * which the 1.0 cap can make smaller than points times size.
     */
    private record Entry(int points, float bonus)
    {
    }

    private final Map<UUID, Entry> entries = new HashMap<>();

    /** What {@link #grant} did, so the caller can tell the player. */
    public enum Result
    {
        GAINED, AT_MAXIMUM, UNAVAILABLE
    }

    public static CareConstitution get(MinecraftServer server)
    {
        // Returns the cached instance, loads it from disk, or creates an empty one on first use.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    /**
     * The recorded constitution bonus of the given animal — zero when there
     * is no server or no entry.
     */
    public static float bonusOf(UUID animalId)
    {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (animalId == null || server == null)
            return 0.0F;
        Entry entry = get(server).entries.get(animalId);
        return entry == null ? 0.0F : entry.bonus();
    }

    public int pointsOf(UUID animalId)
    {
        Entry entry = entries.get(animalId);
        return entry == null ? 0 : entry.points();
    }

    /**
     * Raises the animal's constitution by the configured points, capped at
     * 1.0, and records the gain.
     */
    public Result grant(Animal animal)
    {
        UUID id = AnimalCare.animalId(animal);
        float current = AnimalCare.constitution(animal);
        if (id == null || Float.isNaN(current))
            return Result.UNAVAILABLE;

        int have = pointsOf(id);
        int add = ProgressionConfig.MASTERY_CURE_POINTS.get();
        // With 2 points of size 0.05 and a current 0.95, raised is min(1.0, 1.05) = 1.0 and gained
        // is 0.05, not 0.1.
        float raised = Math.min(1.0F, current + add * ProgressionConfig.MASTERY_CURE_POINT_SIZE.get().floatValue());
        float gained = raised - current;
        // An animal already at 1.0 gains nothing, so nothing is recorded.
        if (gained <= 0.0F)
            return Result.AT_MAXIMUM;
        if (!AnimalCare.setConstitution(animal, raised))
            return Result.UNAVAILABLE;

        Entry old = entries.get(id);
        // points grows by the full configured amount even when the cap clipped the gain, while
        // bonus grows only by what was really added.
        entries.put(id, new Entry(have + add, (old == null ? 0.0F : old.bonus()) + gained));
        setDirty();
        return Result.GAINED;
    }

    private static CareConstitution load(CompoundTag tag, HolderLookup.Provider registries)
    {
        CareConstitution data = new CareConstitution();
        CompoundTag animals = tag.getCompound("animals");
        for (String key : animals.getAllKeys())
        {
            CompoundTag e = animals.getCompound(key);
            try
            {
                data.entries.put(UUID.fromString(key), new Entry(e.getInt("points"), e.getFloat("bonus")));
            }
            catch (IllegalArgumentException ex)
            {
                // Skip entries whose key is not a valid UUID.
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries)
    {
        CompoundTag animals = new CompoundTag();
        // Writes each entry as points and bonus under its UUID string, the shape load reads back.
        entries.forEach((id, e) ->
        {
            CompoundTag t = new CompoundTag();
            t.putInt("points", e.points());
            t.putFloat("bonus", e.bonus());
            animals.put(id.toString(), t);
        });
        tag.put("animals", animals);
        return tag;
    }
}
