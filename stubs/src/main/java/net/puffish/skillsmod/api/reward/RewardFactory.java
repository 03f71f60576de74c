// Stand-in for Puffish Skills' RewardFactory: builds a reward from its config.
package net.puffish.skillsmod.api.reward;

import net.puffish.skillsmod.api.util.Problem;
import net.puffish.skillsmod.api.util.Result;

@FunctionalInterface
public interface RewardFactory {
    Result<? extends Reward, Problem> create(RewardConfigContext context);
}
