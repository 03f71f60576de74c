// Stand-in for Puffish Skills' RewardUpdateContext: the player and how many of the reward's skills are unlocked.
package net.puffish.skillsmod.api.reward;

import net.minecraft.server.level.ServerPlayer;

public record RewardUpdateContext(ServerPlayer player, int count, boolean isAction) {
    public ServerPlayer getPlayer() { return player; }
    public int getCount() { return count; }
}
