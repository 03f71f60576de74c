// Stand-in for Puffish Skills' SkillsAPI: registered categories and reward factories.
package net.puffish.skillsmod.api;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.puffish.skillsmod.api.reward.RewardFactory;

public class SkillsAPI {
    public static final String MOD_ID = "puffish_skills";
    public static final Map<ResourceLocation, RewardFactory> REWARDS = new HashMap<>();
    public static final Map<ResourceLocation, Category> CATEGORIES = new LinkedHashMap<>();

    public static void registerReward(ResourceLocation key, RewardFactory factory) { REWARDS.put(key, factory); }
    public static Optional<RewardFactory> getReward(ResourceLocation key) { return Optional.ofNullable(REWARDS.get(key)); }

    public static void addCategory(Category category) { CATEGORIES.put(category.getId(), category); }
    public static void removeCategory(ResourceLocation id) { Category c = CATEGORIES.remove(id); if (c != null) c.dispose(); }
    public static Optional<Category> getCategory(ResourceLocation id) { return Optional.ofNullable(CATEGORIES.get(id)); }

    static { net.puffish.skillsmod.SkillsMod.register(); }
}
