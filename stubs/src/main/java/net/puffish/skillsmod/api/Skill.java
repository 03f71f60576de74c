// Stand-in for Puffish Skills' Skill: a node of a category, unlocked per player, carrying rewards.
package net.puffish.skillsmod.api;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;
import net.puffish.skillsmod.api.reward.Reward;
import net.puffish.skillsmod.api.reward.RewardUpdateContext;

public class Skill {
    public enum State { LOCKED, AVAILABLE, AFFORDABLE, UNLOCKED, EXCLUDED }

    private final Category category;
    public final boolean root;
    public final List<Reward> rewards = new ArrayList<>();
    public final Set<UUID> unlocked = new HashSet<>();

    public Skill(Category category, String id, boolean root) { this.category = category; this.root = root; }

    /**
     * Gives only UNLOCKED, AVAILABLE or LOCKED here; Puffish Skills also makes skills next to
     * unlocked ones available, and uses AFFORDABLE and EXCLUDED.
     */
    public State getState(ServerPlayer player) {
        if (unlocked.contains(player.getUUID())) return State.UNLOCKED;
        return root && category.isUnlocked(player) ? State.AVAILABLE : State.LOCKED;
    }

    public void unlock(ServerPlayer player) { unlocked.add(player.getUUID()); update(player); }
    public void lock(ServerPlayer player) { unlocked.remove(player.getUUID()); update(player); }

    void update(ServerPlayer player) {
        int count = unlocked.contains(player.getUUID()) ? 1 : 0;
        for (Reward r : rewards) r.update(new RewardUpdateContext(player, count, false));
    }
}
