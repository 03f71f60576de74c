// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that shoots ammo matching a predicate.
package net.minecraft.world.item;

import java.util.function.Predicate;
import net.minecraft.tags.ItemTags;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = s -> s.is(ItemTags.ARROWS) || s.getItem() instanceof ArrowItem;
    /**
     * Only arrows match here, unlike Minecraft, where firework rockets also match.
     */
    public static final Predicate<ItemStack> ARROW_OR_FIREWORK = ARROW_ONLY;
    public ProjectileWeaponItem(Properties properties) { super(properties); }
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();
    public Predicate<ItemStack> getAllSupportedProjectiles(ItemStack weapon) { return getAllSupportedProjectiles(); }
}
