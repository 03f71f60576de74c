// Stand-in for Minecraft's TargetGoal: a goal that picks the mob's attack target.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    @Nullable protected LivingEntity targetMob;

    /**
     * mustSee is ignored here, while Minecraft uses it to drop targets that stay out of sight.
     */
    public TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget() != null ? mob.getTarget() : targetMob;
        return target != null && target.isAlive() && !(target instanceof net.minecraft.world.entity.player.Player p && (p.isCreative() || p.isSpectator()));
    }
    @Override public void start() {}
    @Override public void stop() { mob.setTarget(null); targetMob = null; }
}
