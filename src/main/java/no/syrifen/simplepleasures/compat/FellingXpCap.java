package no.syrifen.simplepleasures.compat;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.events.XpEvent;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

import no.syrifen.simplepleasures.mining.MultiBlockAction;

/**
 * Diminishes Project MMO XP earned inside a multi-block action: awards for the
 * action's skill are cancelled and re-granted later at a diminished amount
 * based on how many blocks have succeeded so far.
 */
public final class FellingXpCap {
    private FellingXpCap() {}

    public static void register(IEventBus modBus) {
        // modBus is not used. The listener goes on the game event bus at LOW priority.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOW, false,
                XpEvent.class, FellingXpCap::onXp);
    }

    private static void onXp(XpEvent event) {
        MultiBlockAction action = MultiBlockAction.current();
        if (action != null && action.collectingXp()
                && action.skill.equals(event.skill)) {
            long amount = MultiBlockAction.diminished(event.amountAwarded,
                    action.successfulBlocks() + 1);
            action.deferXp(() -> APIUtils.addXp(event.skill, event.getEntity(), amount));
            // The original award is cancelled so only the deferred, diminished amount is granted.
            event.setCanceled(true);
        }
    }
}
