// Stand-in for Minecraft's GoalSelector: prioritised goals, started when usable and stopped when not.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    /** A goal with its priority and whether it is running. */
    public static final class WrappedGoal {
        public final int priority;
        public final Goal goal;
        boolean running;
        WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); goals.sort(Comparator.comparingInt(w -> w.priority)); }

    public void tick() {
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.canContinueToUse()) { w.running = false; w.goal.stop(); }
        }
        for (WrappedGoal w : goals) {
            if (!w.running && w.goal.canUse()) { w.running = true; w.goal.start(); }
        }
        for (WrappedGoal w : goals) if (w.running) w.goal.tick();
    }
}
