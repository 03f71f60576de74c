// Stand-in for Minecraft's AbstractArrow: a projectile remembering its pickup stack and the weapon that fired it.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private ItemStack pickupItemStack = ItemStack.EMPTY;
    @Nullable private ItemStack firedFromWeapon;
    private double baseDamage = 2.0;
    public Pickup pickup = Pickup.DISALLOWED;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickup, @Nullable ItemStack weapon) {
        this(type, level);
        this.pickupItemStack = pickup.copy();
        this.firedFromWeapon = weapon == null ? null : weapon.copy();
        setPos(x, y, z);
    }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, @Nullable ItemStack weapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickup, weapon);
        setOwner(owner);
        if (owner instanceof net.minecraft.world.entity.player.Player) this.pickup = Pickup.ALLOWED;
    }

    @Nullable public ItemStack getWeaponItem() { return firedFromWeapon; }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
