// Stand-in for Puffish Skills' client skill config: id, screen position and whether it is a root.
package net.puffish.skillsmod.client.config.skill;

public record ClientSkillConfig(String id, int x, int y, boolean isRoot) {}
