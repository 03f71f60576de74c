// Stand-in for Minecraft's MobCategory.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER("monster"), CREATURE("creature"), AMBIENT("ambient"), WATER_CREATURE("water_creature"), WATER_AMBIENT("water_ambient"), MISC("misc");

    /**
     * The name is discarded, and Minecraft's spawn caps and despawn distances are absent.
     */
    MobCategory(String name) {}
}
