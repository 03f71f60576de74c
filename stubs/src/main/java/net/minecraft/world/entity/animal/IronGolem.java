// Stand-in for Minecraft's IronGolem: defends villages against players villagers dislike.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.DefendVillageTargetGoal;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); setMaxHealth(100.0F); setHealth(100.0F); }
    /**
     * Unlike Minecraft, registers only the village-defence target goal.
     */
    @Override protected void registerGoals() { targetSelector.addGoal(1, new DefendVillageTargetGoal(this)); }
}
