/*
 * Adds and removes a stage on a server player, always as an entity tag, and also through FTB
 * Library's stage provider when the ftblibrary mod is loaded and its classes resolve. init() looks
 * up the four Method handles once, under the class lock, and keeps them in static fields. add and
 * remove choose their handle only after init() reports success. call() then invokes getInstance,
 * then getProvider, then the chosen method on that provider. Failures are logged and never thrown,
 * so the tag change already made stays in place.
 */
package no.syrifen.simplepleasures.compat;

import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * Sets and clears quest stages. Always mirrored as entity tags; when FTB
 * Library is installed the same call also goes through its StageHelper
 * provider. Reflective, since FTB Library is optional.
 */
public final class QuestStages {
    /**
     * Set before any lookup, so an absent mod or failed lookup is never retried; later calls only
     * report whether add was resolved.
     */
    private static boolean initialised;
    private static Method getInstance;
    private static Method getProvider;
    private static Method add;
    private static Method remove;

    private QuestStages() {
    }

    public static void add(final ServerPlayer player, final String stage) {
        // Always: entity tags hold the stage even with FTB Library installed.
        player.addTag(stage);
        // init() runs before the ternary reads add, so the field is read only after the lookup has
        // filled it.
        call(init() ? add : null, player, stage);
    }

    public static void remove(final ServerPlayer player, final String stage) {
        player.removeTag(stage);
        call(init() ? remove : null, player, stage);
    }

    private static void call(final Method method, final ServerPlayer player, final String stage) {
        if (!init() || method == null) {
            return;
        }
        try {
            final Object instance = getInstance.invoke(null);
            final Object provider = getProvider.invoke(instance);
            // With no provider the reflective update is skipped and only the entity tag holds the
            // stage.
            if (provider != null) {
                method.invoke(provider, player, stage);
            }
        } catch (final ReflectiveOperationException | RuntimeException e) {
            SimplePleasures.LOGGER.warn("Could not update quest stage {}", stage, e);
        }
    }

    /**
     * Synchronized so concurrent first calls resolve the handles only once; success is judged by
     * add alone, and call() still skips a null handle.
     */
    private static synchronized boolean init() {
        if (initialised) {
            return add != null;
        }
        initialised = true;
        if (!ModList.get().isLoaded("ftblibrary")) {
            return false;
        }
        try {
            final Class<?> helper = Class.forName(
                "dev.ftb.mods.ftblibrary.integration.stages.StageHelper");
            final Class<?> provider = Class.forName(
                "dev.ftb.mods.ftblibrary.integration.stages.StageProvider");
            getInstance = helper.getMethod("getInstance");
            getProvider = helper.getMethod("getProvider");
            add = provider.getMethod("add", ServerPlayer.class, String.class);
            remove = provider.getMethod("remove", ServerPlayer.class, String.class);
        } catch (final ReflectiveOperationException | RuntimeException e) {
            SimplePleasures.LOGGER.warn("FTB Library stage API not found; quest stages use entity tags only", e);
        }
        return add != null;
    }
}
