package no.syrifen.simplepleasures.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.SimplePleasures;

import org.jetbrains.annotations.Nullable;

/**
 * Reflective bridge to Animal Husbandry's animal care data and genetics.
 * If any lookup fails, the bridge disables itself for the session with a
 * single warning and every call becomes a no-op instead of crashing.
 */
public final class AnimalCare {
    /**
     * Once initialised is set, init() never retries. disabled can also be set later by any failed
     * call, which turns every method into a no-op.
     */
    private static boolean initialised;
    private static boolean disabled;

    // ModAttachments.getCareData/setCareData
    private static Method getCareData;
    private static Method setCareData;
    // AnimalCareData fields
    private static Field domesticated;
    private static Field happiness;
    private static Field daysSinceFed;
    private static Field daysSinceGroomed;
    private static Field pregnant;
    private static Field sick;
    private static Field daysSick;
    private static Field lastTickTime;
    // ModConfig.INSTANCE.domesticationBaseHappiness / maxHappiness
    private static Field configInstance;
    private static Field baseHappiness;
    private static Field maxHappiness;
    // ModAttachments.getGenetics/setGenetics and AnimalGenetics fields
    private static Method getGenetics;
    private static Method setGenetics;
    private static Field geneticsId;
    private static Field constitution;

    /** Immutable view of the care fields the game steps react to. */
    public record Snapshot(boolean domesticated, int happiness, int daysSinceFed,
                           int daysSinceGroomed, boolean pregnant, boolean sick) {}

    private AnimalCare() {}

    /** Care state, or null when absent or the bridge unavailable. */
    @Nullable
    public static Snapshot read(Animal animal) {
        if (!init()) return null;
        try {
            // Every bridge method is static, so null is passed as the receiver.
            Object data = getCareData.invoke(null, animal);
            if (data == null) return null;
            return new Snapshot(
                    domesticated.getBoolean(data), happiness.getInt(data),
                    daysSinceFed.getInt(data), daysSinceGroomed.getInt(data),
                    pregnant.getBoolean(data), sick.getBoolean(data));
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return null;
        }
    }

    /**
     * Marks an animal as domesticated with the mod's configured base happiness,
     * fresh feeding and grooming counters and no sickness. False when nothing
     * happened (no care data, already domesticated, or the bridge is unavailable).
     */
    public static boolean domesticate(Animal animal) {
        if (!init()) return false;
        try {
            Object data = getCareData.invoke(null, animal);
            // An animal that is already domesticated is left untouched, so a second call cannot
            // reset its happiness.
            if (data == null || domesticated.getBoolean(data)) return false;
            domesticated.setBoolean(data, true);
            // The config holder is a static INSTANCE field, read with a null receiver. It is read
            // on each call, so later config values apply.
            happiness.setInt(data, baseHappiness.getInt(configInstance.get(null)));
            daysSinceFed.setInt(data, 0);
            daysSinceGroomed.setInt(data, 0);
            sick.setBoolean(data, false);
            // Start the care clock at the current time.
            lastTickTime.setLong(data, animal.level().getDayTime());
            // All edits are written back through setCareData in one step after every field is set.
            setCareData.invoke(null, animal, data);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /** Adds happiness, capped at the configured maximum; returns the amount applied. */
    public static int addHappiness(Animal animal, int amount) {
        // Zero or negative amounts return 0 before the bridge is initialised.
        if (amount <= 0 || !init()) return 0;
        try {
            Object data = getCareData.invoke(null, animal);
            if (data == null) return 0;
            int before = happiness.getInt(data);
            // Example: max 100, before 95, amount 10 gives after 100 and a return of 5. If
            // happiness is already above the max, after <= before, so nothing changes and 0 is
            // returned.
            int after = Math.min(maxHappiness.getInt(configInstance.get(null)), before + amount);
            if (after <= before) return 0;
            happiness.setInt(data, after);
            setCareData.invoke(null, animal, data);
            return after - before;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return 0;
        }
    }

    /**
     * Raises happiness to the configured maximum (never lowers it) and cures
     * any sickness. False when the animal has no care record or the bridge is
     * unavailable.
     */
    public static boolean rancherCare(Animal animal) {
        if (!init()) return false;
        try {
            Object data = getCareData.invoke(null, animal);
            if (data == null) return false;
            // Taking the max means happiness already above the configured maximum is kept.
            happiness.setInt(data, Math.max(happiness.getInt(data),
                    maxHappiness.getInt(configInstance.get(null))));
            // daysSick is only reset when the animal was sick.
            if (sick.getBoolean(data)) {
                sick.setBoolean(data, false);
                daysSick.setInt(data, 0);
            }
            setCareData.invoke(null, animal, data);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /** The genetics' animal id, or null when genetics are missing or unavailable. */
    @Nullable
    public static UUID animalId(Animal animal) {
        Object genetics = genetics(animal);
        try {
            // The cast assumes the field holds a UUID. A ClassCastException is a RuntimeException,
            // so it disables the bridge.
            return genetics == null ? null : (UUID) geneticsId.get(genetics);
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return null;
        }
    }

    /** Constitution value; NaN when genetics are missing or unavailable. */
    public static float constitution(Animal animal) {
        Object genetics = genetics(animal);
        try {
            // NaN marks "unknown". Callers must test it with Float.isNaN, because NaN never equals
            // itself.
            return genetics == null ? Float.NaN : constitution.getFloat(genetics);
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return Float.NaN;
        }
    }

    /** Sets the constitution value and persists it; false when no genetics exist. */
    public static boolean setConstitution(Animal animal, float value) {
        Object genetics = genetics(animal);
        // genetics() already ran init(), so null here also covers an unavailable bridge.
        if (genetics == null) return false;
        try {
            constitution.setFloat(genetics, value);
            setGenetics.invoke(null, animal, genetics);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /** The animal's genetics object, or null when absent or the bridge unavailable. */
    @Nullable
    private static Object genetics(Animal animal) {
        if (!init()) return null;
        try {
            return getGenetics.invoke(null, animal);
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return null;
        }
    }

    /**
     * Synchronized so only one thread performs the lookups. initialised is set first, so a failed
     * lookup is not repeated.
     */
    private static synchronized boolean init() {
        if (initialised) return !disabled;
        initialised = true;
        if (!ModList.get().isLoaded("animalhusbandry")) {
            disabled = true; // absence is not a failure
            return false;
        }
        try {
            Class<?> attachments = Class.forName(
                    "org.athisworkshop.animalhusbandry.registry.ModAttachments");
            Class<?> care = Class.forName(
                    "org.athisworkshop.animalhusbandry.care.AnimalCareData");
            // Only public methods are matched, by name and parameter count but not by type. If
            // several methods match, the last one seen wins.
            for (var m : attachments.getMethods()) {
                if (m.getName().equals("getCareData") && m.getParameterCount() == 1) {
                    getCareData = m;
                } else if (m.getName().equals("setCareData") && m.getParameterCount() == 2) {
                    setCareData = m;
                } else if (m.getName().equals("getGenetics") && m.getParameterCount() == 1) {
                    getGenetics = m;
                } else if (m.getName().equals("setGenetics") && m.getParameterCount() == 2) {
                    setGenetics = m;
                }
            }
            // Any one missing method disables the whole bridge, genetics included.
            if (getCareData == null || setCareData == null
                    || getGenetics == null || setGenetics == null) {
                throw new NoSuchMethodException(
                        "ModAttachments.getCareData/setCareData/getGenetics/setGenetics");
            }
            Class<?> genes = Class.forName(
                    "org.athisworkshop.animalhusbandry.genetics.AnimalGenetics");
            geneticsId = genes.getField("animalId");
            constitution = genes.getField("constitution");
            Class<?> config = Class.forName(
                    "org.athisworkshop.animalhusbandry.config.ModConfig");
            configInstance = config.getField("INSTANCE");
            // These fields are looked up on the declared type of INSTANCE.
            baseHappiness = configInstance.getType().getField("domesticationBaseHappiness");
            maxHappiness = configInstance.getType().getField("maxHappiness");
            sick = care.getField("isSick");
            daysSick = care.getField("daysSick");
            lastTickTime = care.getField("lastTickTime");
            domesticated = care.getField("isDomesticated");
            happiness = care.getField("happiness");
            daysSinceFed = care.getField("daysSinceFed");
            daysSinceGroomed = care.getField("daysSinceGroomed");
            pregnant = care.getField("isPregnant");
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            disable(e);
            return false;
        }
    }

    /**
     * Sets the flag init() reports, so later calls return early. The exception is attached to the
     * warning.
     */
    private static void disable(Exception e) {
        disabled = true;
        SimplePleasures.LOGGER.warn(
                "Animal Husbandry tutorial tracking and Mastery animal care disabled "
                        + "(unexpected Animal Husbandry version?)", e);
    }
}
