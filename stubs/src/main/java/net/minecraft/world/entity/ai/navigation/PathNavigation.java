// Stand-in for Minecraft's PathNavigation: holds the current path and walks the mob along it each tick.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    @Nullable protected Path path;
    protected double speedModifier;
    /** Stand-in: every path handed to moveTo, in order. */
    public final List<Path> history = new ArrayList<>();

    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    @Nullable public Path createPath(BlockPos target, int accuracy) {
        List<BlockPos> nodes = new ArrayList<>();
        BlockPos at = mob.blockPosition();
        while (at.distManhattan(target) > accuracy) {
            int dx = Integer.signum(target.getX() - at.getX()), dy = Integer.signum(target.getY() - at.getY()), dz = Integer.signum(target.getZ() - at.getZ());
            at = at.offset(dx, dy, dz);
            nodes.add(at);
        }
        if (nodes.isEmpty()) nodes.add(at);
        return new Path(nodes, target, true);
    }
    public boolean moveTo(@Nullable Path path, double speed) {
        if (path == null) { this.path = null; return false; }
        this.path = path;
        this.speedModifier = speed;
        history.add(path);
        return true;
    }
    public boolean isDone() { return path == null || path.isDone(); }
    public boolean isInProgress() { return !isDone(); }
    public void stop() { path = null; }

    /** Moves the mob to the next node of the path (one node per tick). */
    public void tick() {
        if (isDone()) return;
        Vec3 next = Vec3.atBottomCenterOf(path.getNextNodePos());
        mob.setPos(next.x, next.y, next.z);
        path.advance();
    }
}
