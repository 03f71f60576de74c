/*
 * Calls Project MMO's APIUtils through reflection, so this mod runs without it. init resolves
 * addXp and getLevel once; addXp doubles as the availability flag, so a missing or failed addXp
 * turns both calls off, while a failed getLevel only stops level lookups. A failed invocation
 * nulls its Method, so later calls skip it.
 */
package no.syrifen.simplepleasures.compat;

import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * Reflective bridge to Project MMO: awarding skill XP and reading skill
 * levels. Each call disables itself after a failure.
 */
public final class Pmmo {
    private static Method addXp;
    private static Method getLevel;
    private static boolean initialised;

    private Pmmo() {}

    /** Awards raw XP; fake players and non-positive amounts are ignored. */
    public static void addXp(ServerPlayer player, String skill, long amount) {
        // Cheap checks come first, so a fake player or non-positive amount never triggers the
        // lookup.
        if (amount <= 0 || player instanceof FakePlayer || !init()) return;
        try {
            addXp.invoke(null, skill, player, amount);
        } catch (ReflectiveOperationException | RuntimeException e) {
            addXp = null;
            SimplePleasures.LOGGER.warn("Project MMO XP award failed; disabling", e);
        }
    }

    /** Current level, or -1 when Project MMO is absent or the lookup is unavailable. */
    public static long level(ServerPlayer player, String skill) {
        // getLevel can be null while addXp still works, after a failed level lookup.
        if (!init() || getLevel == null) return -1;
        try {
            // invoke returns a boxed value, unboxed here as a long.
            return (long) getLevel.invoke(null, skill, player);
        } catch (ReflectiveOperationException | RuntimeException e) {
            getLevel = null;
            SimplePleasures.LOGGER.warn("Project MMO level lookup failed; disabling", e);
            return -1;
        }
    }

    /**
     * Synchronized so concurrent first calls resolve once; initialised is set before the lookup,
     * so a failed lookup is never retried.
     */
    private static synchronized boolean init() {
        if (!initialised) {
            initialised = true;
            if (ModList.get().isLoaded("pmmo")) {
                try {
                    Class<?> api = Class.forName("harmonised.pmmo.api.APIUtils");
                    addXp = api.getMethod("addXp", String.class, Player.class, long.class);
                    getLevel = api.getMethod("getLevel", String.class, Player.class);
                } catch (ReflectiveOperationException e) {
                    SimplePleasures.LOGGER.warn(
                            "Project MMO API not found; skill XP and level steps disabled", e);
                }
            }
        }
        // Availability follows addXp only, so level() also returns -1 once XP awards are off.
        return addXp != null;
    }
}
