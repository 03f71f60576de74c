// Stand-in for Minecraft's BowItem: shoots arrows.
package net.minecraft.world.item;

import java.util.function.Predicate;

/**
 * Nothing is shot here; vanilla fires an arrow on release.
 */
public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }
    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }
}
