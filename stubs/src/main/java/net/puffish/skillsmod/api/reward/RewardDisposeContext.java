// Stand-in for Puffish Skills' RewardDisposeContext: passed when rewards are dropped on reload.
package net.puffish.skillsmod.api.reward;

public record RewardDisposeContext() {}
