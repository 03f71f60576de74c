// Stand-in for Minecraft's DefendVillageTargetGoal: an iron golem targets players villagers nearby dislike.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class DefendVillageTargetGoal extends TargetGoal {
    private final IronGolem golem;
    @Nullable private LivingEntity potentialTarget;

    public DefendVillageTargetGoal(IronGolem golem) {
        super(golem, false);
        this.golem = golem;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        potentialTarget = null;
        AABB area = golem.getBoundingBox().inflate(10.0, 8.0, 10.0);
        // Every villager and player in the box counts here, whereas Minecraft first filters both
        // through its attack targeting conditions.
        for (Villager villager : golem.level().getEntitiesOfClass(Villager.class, area)) {
            for (Player player : golem.level().getEntitiesOfClass(Player.class, area)) {
                if (villager.getPlayerReputation(player) <= -100) potentialTarget = player;
            }
        }
        if (potentialTarget == null) return false;
        return !(potentialTarget instanceof Player p) || !p.isSpectator() && !p.isCreative();
    }

    @Override
    public void start() {
        golem.setTarget(potentialTarget);
        super.start();
    }
}
