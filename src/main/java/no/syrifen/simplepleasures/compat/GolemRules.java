package no.syrifen.simplepleasures.compat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;

/**
 * Whether a player has recently hurt a villager, an iron golem or another
 * player, based on the player's last hurt mob.
 */
public final class GolemRules {
  /** How long a hit counts as recent, in ticks. */
  private static final int MEMORY_TICKS = 600;

  private GolemRules() {}

  public static boolean recentlyViolent(Player player) {
    LivingEntity victim = player.getLastHurtMob();
    // No recorded hit means not violent. Example: a hit at tick 1000 counts through tick 1600 but
    // not at 1601.
    if (victim == null || player.tickCount - player.getLastHurtMobTimestamp() > MEMORY_TICKS) {
      return false;
    }
    return victim instanceof AbstractVillager || victim instanceof IronGolem
        || victim instanceof Player;
  }
}
