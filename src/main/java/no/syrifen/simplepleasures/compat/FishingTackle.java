package no.syrifen.simplepleasures.compat;

import com.bonker.stardewfishing.proxy.ItemUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Stardew Fishing bobber check, kept in its own class so the mod's classes
 * are only touched when it is loaded.
 */
public final class FishingTackle {
    /** Whether the rod carries a Stardew Fishing bobber; false when the mod is absent. */
    public static boolean hasBobber(ItemStack rod, ServerPlayer player) {
        // Short-circuit order matters: ItemUtils is only reached after the loaded check passes.
        return ModList.get().isLoaded("stardew_fishing")
                && !ItemUtils.getBobber(rod, player.registryAccess()).isEmpty();
    }
}
