// Stand-in for Minecraft's LookControl: remembers where the mob wants to look.
package net.minecraft.world.entity.ai.control;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    @Nullable protected Vec3 wanted;

    public LookControl(Mob mob) {}

    public void setLookAt(Vec3 pos) { wanted = pos; }
}
