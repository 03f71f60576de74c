// Stand-in for Minecraft's LookControl: remembers where the mob wants to look.
package net.minecraft.world.entity.ai.control;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    @Nullable protected Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Vec3 pos) { wanted = pos; }
    public void setLookAt(double x, double y, double z) { setLookAt(new Vec3(x, y, z)); }
    public void setLookAt(Entity entity) { setLookAt(entity.getEyePosition()); }
    public void setLookAt(Entity entity, float yMax, float xMax) { setLookAt(entity); }
}
