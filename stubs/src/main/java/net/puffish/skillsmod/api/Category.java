// Stand-in for Puffish Skills' Category: a skill tree with per-player unlock state and optional experience.
package net.puffish.skillsmod.api;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class Category {
    private final ResourceLocation id;
    public final Map<String, Skill> skills = new LinkedHashMap<>();
    public final Set<UUID> unlocked = new HashSet<>();
    private Experience experience;

    public Category(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }
    public Skill addSkill(String id, boolean root) { Skill s = new Skill(this, id, root); skills.put(id, s); return s; }
    public Optional<Skill> getSkill(String id) { return Optional.ofNullable(skills.get(id)); }
    public Collection<Skill> streamSkills() { return skills.values(); }
    public void setExperience(Experience xp) { experience = xp; if (xp != null) xp.category = this; }
    public Optional<Experience> getExperience() { return Optional.ofNullable(experience); }

    public boolean isUnlocked(ServerPlayer player) { return unlocked.contains(player.getUUID()); }
    public void unlock(ServerPlayer player) { unlocked.add(player.getUUID()); refreshRewards(player); }
    public void lock(ServerPlayer player) { unlocked.remove(player.getUUID()); refreshRewards(player); }

    // Drops every reward of the category (as a reload does).
    public void dispose() { for (Skill s : skills.values()) for (var r : s.rewards) r.dispose(new net.puffish.skillsmod.api.reward.RewardDisposeContext()); }

    public void refreshRewards(ServerPlayer player) { for (Skill s : skills.values()) s.update(player); }
}
