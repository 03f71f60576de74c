// Stand-in for Puffish Skills' client category config: id, skills by id and the level limit.
package net.puffish.skillsmod.client.config;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.puffish.skillsmod.client.config.skill.ClientSkillConfig;

public record ClientCategoryConfig(ResourceLocation id, Map<String, ClientSkillConfig> skills, int levelLimit) {}
