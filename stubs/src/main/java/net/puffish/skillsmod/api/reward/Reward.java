// Stand-in for Puffish Skills' Reward: told how often its skill is unlocked for a player, and when it is dropped.
package net.puffish.skillsmod.api.reward;

public interface Reward {
    void update(RewardUpdateContext context);
    void dispose(RewardDisposeContext context);
}
