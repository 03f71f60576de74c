// Stand-in for Puffish Skills' RewardConfigContext: the reward's "data" JSON.
package net.puffish.skillsmod.api.reward;

import net.puffish.skillsmod.api.json.JsonElement;
import net.puffish.skillsmod.api.util.Problem;
import net.puffish.skillsmod.api.util.Result;

public record RewardConfigContext(JsonElement data) {
    public Result<JsonElement, Problem> getData() {
        return data == null ? Result.failure(Problem.message("Missing reward data")) : Result.success(data);
    }
}
