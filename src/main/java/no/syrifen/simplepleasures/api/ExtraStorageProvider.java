package no.syrifen.simplepleasures.api;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/** Contributes an additional handler holding a player's extra storage beyond the vanilla inventory. */
@FunctionalInterface
public interface ExtraStorageProvider {

    /**
     * The handler holding this player's extra storage, or null when the provider has nothing to contribute. Slot
     * order within one handler is preserved everywhere; across providers, first registered comes first.
     *
     * @param player the player the handler belongs to
     * @return the handler (possibly empty), or null
     */
    @Nullable
    IItemHandler get(Player player);
}
