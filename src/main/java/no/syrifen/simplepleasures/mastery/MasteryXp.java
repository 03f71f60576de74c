package no.syrifen.simplepleasures.mastery;

import harmonised.pmmo.api.events.XpEvent;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;

import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * Feeds XP earned in the configured Mastery skills into Mastery, or checks for the Mastery unlock
 * on level-up while it is still locked.
 */
final class MasteryXp {

  private MasteryXp() {
  }

  static void register(final IEventBus bus) {
    // LOWEST priority without cancelled events, so the awarded amount is read after other
    // listeners have changed it.
    bus.addListener(EventPriority.LOWEST, false, XpEvent.class, MasteryXp::onXp);
  }

  private static void onXp(final XpEvent event) {
    if (!(event.getEntity() instanceof ServerPlayer player)) {
      return;
    }
    if (event.amountAwarded <= 0 || !ProgressionConfig.MASTERY_SKILLS.get().contains(event.skill)) {
      return;
    }

    // XP counts toward Mastery only once it is unlocked. Before that, only level-ups are checked
    // for the unlock, and the XP itself is not banked.
    if (Mastery.isUnlocked(player)) {
      Mastery.addXp(player, event.amountAwarded);
    } else if (event.isLevelUp()) {
      Mastery.checkUnlock(player, event.skill, event.endLevel());
    }
  }
}
