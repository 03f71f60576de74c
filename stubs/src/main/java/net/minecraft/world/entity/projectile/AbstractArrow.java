// Stand-in for Minecraft's AbstractArrow: a projectile that can report the weapon that fired it (never set here).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    @Nullable private ItemStack firedFromWeapon;
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    @Nullable public ItemStack getWeaponItem() { return firedFromWeapon; }
}
