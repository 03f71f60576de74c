// Stand-in for Puffish Skills' client category data: the synced level, experience and points of one category.
package net.puffish.skillsmod.client.data;

import net.puffish.skillsmod.client.config.ClientCategoryConfig;

public class ClientCategoryData {
    private final ClientCategoryConfig config;
    public int currentLevel, currentExperience, requiredExperience, pointsLeft;

    public ClientCategoryData(ClientCategoryConfig config) { this.config = config; }

    public ClientCategoryConfig getConfig() { return config; }
    public int getCurrentLevel() { return currentLevel; }
    public int getCurrentExperience() { return currentExperience; }
    public int getRequiredExperience() { return requiredExperience; }
    public int getExperienceToNextLevel() { return Math.max(0, requiredExperience - currentExperience); }
    public float getExperienceProgress() { return requiredExperience <= 0 ? 0f : (float) currentExperience / requiredExperience; }
    public int getPointsLeft() { return pointsLeft; }
}
