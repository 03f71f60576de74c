/*
 * Reaches the Puffish Skills category with this mod's "mastery" id for unlock checks, talent
 * checks, unlocking and XP. Each call looks the category up again; when it is absent, checks
 * answer false, XP is dropped, and unlock only logs a warning. registerReward makes
 * "mastery_talent" rewards parse into MasteryTalentReward.
 */
package no.syrifen.simplepleasures.mastery;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;

import no.syrifen.simplepleasures.SimplePleasures;

/** Mastery's access to its Puffish Skills category. */
final class PuffishMastery {

  static final ResourceLocation CATEGORY = SimplePleasures.id("mastery");

  private PuffishMastery() {
  }

  static void registerReward() {
    SkillsAPI.registerReward(MasteryTalentReward.ID, MasteryTalentReward::parse);
  }

  private static Optional<Category> category() {
    return SkillsAPI.getCategory(CATEGORY);
  }

  static boolean isUnlocked(final ServerPlayer player) {
    return category().map(c -> c.isUnlocked(player)).orElse(false);
  }

  /**
   * True only if the category is unlocked and holds a skill whose id equals the talent's id in
   * state UNLOCKED; a missing skill gives false.
   */
  static boolean hasTalent(final ServerPlayer player, final Talent talent) {
    return category()
        .filter(c -> c.isUnlocked(player))
        .flatMap(c -> c.getSkill(talent.id()))
        .map(s -> s.getState(player) == Skill.State.UNLOCKED)
        .orElse(false);
  }

  static void unlock(final ServerPlayer player) {
    category().ifPresentOrElse(c -> c.unlock(player),
        () -> SimplePleasures.LOGGER.warn("Puffish Skills category {} is missing; Mastery can't unlock", CATEGORY));
  }

  /**
   * Does nothing if the category is missing or has no experience source.
   */
  static void addXp(final ServerPlayer player, final int amount) {
    category()
        .flatMap(Category::getExperience)
        .ifPresent(xp -> xp.addTotal(player, amount));
  }
}
