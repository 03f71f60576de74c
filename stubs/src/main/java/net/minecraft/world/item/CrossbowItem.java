// Stand-in for Minecraft's CrossbowItem: shoots arrows (and fireworks).
package net.minecraft.world.item;

import java.util.function.Predicate;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) { super(properties); }
    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_OR_FIREWORK; }
}
