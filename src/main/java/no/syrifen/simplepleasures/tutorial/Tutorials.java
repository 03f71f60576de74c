package no.syrifen.simplepleasures.tutorial;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.bundle.BundleService;
import no.syrifen.simplepleasures.compat.QuestStages;
import no.syrifen.simplepleasures.inventory.ModAttachments;

/**
 * Entry point and mirror layer for the tutorials.
 *
 * <p>The per-player {@link TutorialProgress} attachment is the source of truth; every completed
 * step is also mirrored to a {@code sp_tut.<key>} quest stage via {@link QuestStages}. Mirrored
 * stages are re-applied on login/respawn from the attachment.
 */
public final class Tutorials {
    /** Namespace for the mirrored stage tags. */
    public static final String TAG_PREFIX = "sp_tut.";

    private Tutorials() {
    }

    public static TutorialProgress progress(ServerPlayer player) {
        return player.getData(ModAttachments.TUTORIAL_PROGRESS);
    }

    public static boolean has(ServerPlayer player, String key) {
        return progress(player).has(key);
    }

    /** Completes a step and mirrors it to its stage. @return {@code true} only the first time. */
    public static boolean grant(ServerPlayer player, String key) {
        if (player instanceof FakePlayer) {
            return false; // automation does not count
        }
        // The stage is added on every call, even for a step already done, so a lost stage is
        // restored by a repeat grant.
        QuestStages.add(player, TAG_PREFIX + key);
        boolean first = progress(player).add(key);
        if (first) {
            SimplePleasures.LOGGER.debug("Tutorial step {} done by {}", key, player.getGameProfile().getName());
        }
        return first;
    }

    /** Undoes a step for one player. @return {@code true} when there was anything to undo. */
    public static boolean reset(ServerPlayer player, String key) {
        // The stage is removed even if the step was not recorded as done.
        QuestStages.remove(player, TAG_PREFIX + key);
        return progress(player).remove(key);
    }

    /** Wipes every tutorial step and caught-species record, mirror stages included. */
    public static void resetAll(ServerPlayer player) {
        // Stages must be removed before clear(). Afterwards done() is empty and nothing would be
        // removed.
        progress(player).done().forEach(key -> QuestStages.remove(player, TAG_PREFIX + key));
        progress(player).clear();
    }

    /** Re-asserts every completed step's mirror stage and every completed bundle's stage. */
    public static void reapplyTags(ServerPlayer player) {
        // Re-adds stages only. The attachment is not changed.
        progress(player).done().forEach(key -> QuestStages.add(player, TAG_PREFIX + key));
        BundleService.progress(player).completed()
                .forEach(id -> QuestStages.add(player, BundleService.stageTag(id)));
    }
}
