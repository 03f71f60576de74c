package no.syrifen.simplepleasures.cookbook;

import net.minecraft.world.entity.player.Player;

/**
 * Which recipes a player may see. The default shows everything; a different rule can be
 * installed through {@link #set(CookbookVisibility)}.
 */
@FunctionalInterface
public interface CookbookVisibility {

    /** {@code true} = this recipe shows up in this player's cookbook. */
    boolean isVisible(Player player, CookbookEntry entry);

    /**
     * This rule is the default until set replaces it.
     */
    CookbookVisibility SHOW_ALL = (player, entry) -> true;

    static CookbookVisibility current() {
        return Holder.rule;
    }

    /** Replaces the current rule; the last one set wins. */
    static void set(CookbookVisibility rule) {
        Holder.rule = rule;
    }

    final class Holder {
        /**
         * The field is volatile, so a rule set on one thread is seen by readers on other threads
         * without locking.
         */
        private static volatile CookbookVisibility rule = SHOW_ALL;

        private Holder() {
        }
    }
}
