package no.syrifen.simplepleasures.compat;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ModAttachments;

/**
 * Lets a player's ranged weapon draw ammo from the unlocked Extra slots when
 * vanilla found none and the config allows it. The first stack the weapon
 * accepts is used directly, so consumption shrinks it in place.
 */
public final class AmmoCompat {
    private AmmoCompat() {}

    public static void onGetProjectile(LivingGetProjectileEvent event) {
        // Only players are handled, and only when vanilla found no ammo, so normal inventory ammo
        // always takes precedence over Extra slots.
        if (!(event.getEntity() instanceof Player player)
                || !event.getProjectileItemStack().isEmpty()
                || !ProgressionConfig.AMMO_FROM_EXTRA_SLOTS.get()) return;
        ItemStack weapon = event.getProjectileWeaponItemStack();
        if (!(weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon)) return;

        Predicate<ItemStack> ammo = projectileWeapon.getAllSupportedProjectiles(weapon);
        ExtraInventory data = player.getData(ModAttachments.EXTRA_INVENTORY);
        // Only unlocked slots are scanned, lowest index first. Ammo in locked slots is never used.
        for (int i = 0; i < data.unlocked(); i++) {
            ItemStack stack = data.getItem(i);
            // The weapon's own predicate decides what counts as ammo, so arrows, rockets or modded
            // projectiles follow the weapon.
            if (stack.isEmpty() || !ammo.test(stack)) continue;
            event.setProjectileItemStack(stack);
            return;
        }
    }
}
