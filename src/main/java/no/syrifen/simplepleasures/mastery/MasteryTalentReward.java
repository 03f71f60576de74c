package no.syrifen.simplepleasures.mastery;

import net.minecraft.resources.ResourceLocation;
import net.puffish.skillsmod.api.json.JsonElement;
import net.puffish.skillsmod.api.reward.Reward;
import net.puffish.skillsmod.api.reward.RewardConfigContext;
import net.puffish.skillsmod.api.reward.RewardDisposeContext;
import net.puffish.skillsmod.api.reward.RewardUpdateContext;
import net.puffish.skillsmod.api.util.Problem;
import net.puffish.skillsmod.api.util.Result;

import no.syrifen.simplepleasures.SimplePleasures;

/**
 * Puffish Skills reward that toggles a Mastery talent while its skill is unlocked.
 */
final class MasteryTalentReward implements Reward {

  static final ResourceLocation ID = SimplePleasures.id("mastery_talent");

  private final Talent talent;

  private MasteryTalentReward(Talent talent) {
    this.talent = talent;
  }

  /**
   * The reward data must be a JSON object whose "talent" string equals a Talent id, such as
   * "mighty_miner". An unknown id fails with a problem at the data path, so the reward is not
   * loaded.
   */
  static Result<MasteryTalentReward, Problem> parse(RewardConfigContext context) {
    return context.getData()
        .andThen(JsonElement::getAsObject)
        .andThen(data -> data.getString("talent")
            .andThen(id -> {
              // byId matches case-sensitively against lowercase ids, so "Mighty_Miner" is
              // rejected.
              final Talent talent = Talent.byId(id);
              return talent != null
                  ? Result.success(new MasteryTalentReward(talent))
                  : Result.failure(data.getPath().createProblem("Unknown Mastery talent `" + id + "`"));
            }));
  }

  @Override
  public void update(RewardUpdateContext context) {
    // count > 0 means the talent's skill is unlocked; count == 0 means it is locked. The
    // Mastery category must also be unlocked before any of its talents take effect.
    MasteryEffects.apply(context.getPlayer(), talent, context.getCount() > 0
        && Mastery.isUnlocked(context.getPlayer()));
  }

  @Override
  public void dispose(RewardDisposeContext context) {
  }
}
