/*
 * Defines two player capabilities with no context and binds their providers when the capability
 * registration event fires on the mod bus. EXTRA_INVENTORY exposes only the built-in extra
 * storage. COMBINED_INVENTORY exposes the vanilla inventory plus every modifiable extra handler
 * from PlayerStorage's providers.
 */
package no.syrifen.simplepleasures.api;

import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.inventory.ExtraInventoryItemHandler;

/**
 * Capability registrations for this mod.
 */
public final class ModCapabilities {
    /**
     * The extra-inventory capability.
     */
    public static final EntityCapability<IItemHandler, Void> EXTRA_INVENTORY = EntityCapability.createVoid(
            SimplePleasures.id("extra_inventory"), IItemHandler.class);
    /**
     * The combined inventory capability.
     */
    public static final EntityCapability<IItemHandler, Void> COMBINED_INVENTORY = EntityCapability.createVoid(
            SimplePleasures.id("combined_inventory"), IItemHandler.class);

    /**
     * Private constructor, so only the static fields and register are used.
     */
    private ModCapabilities() {
    }

    /**
     * @param event the event
     */
    public static void register(RegisterCapabilitiesEvent event) {
        // Each lookup builds a new handler over the player, and the Void context argument is
        // ignored.
        event.registerEntity(
                EXTRA_INVENTORY,
                EntityType.PLAYER,
                (player, ctx) -> new ExtraInventoryItemHandler(player));
        // The combined view is rebuilt on each lookup, so providers added to PlayerStorage later
        // are included at query time.
        event.registerEntity(
                COMBINED_INVENTORY,
                EntityType.PLAYER,
                (player, ctx) -> PlayerStorage.combined(player));
    }
}
