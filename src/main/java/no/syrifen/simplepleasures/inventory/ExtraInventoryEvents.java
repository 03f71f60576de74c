/*
 * Keeps the client's extra-slot count current across login, respawn and dimension change. Login
 * does the most work: it recomputes against the live config, evicts items in slots that are now
 * locked, syncs, and then hooks up the quest and bundle services. Respawn resyncs and re-attaches
 * the quest listener. A dimension change only resyncs.
 */
package no.syrifen.simplepleasures.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import no.syrifen.simplepleasures.bundle.BundleService;
import no.syrifen.simplepleasures.compat.ftbquests.FtbQuestsCompat;

/** Server-lifecycle wiring for the extra inventory: push state on login/respawn/dimension change. */
public final class ExtraInventoryEvents {
    private ExtraInventoryEvents() {}

    public static void register(IEventBus bus) {
        bus.addListener(ExtraInventoryEvents::onLogin);
        bus.addListener(ExtraInventoryEvents::onRespawn);
        bus.addListener(ExtraInventoryEvents::onChangedDimension);
    }

    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The order matters. Recompute first, so eviction uses the size under the current
            // config, then sync, so the client receives the final count.
            ExtraInventoryManager.get(player).recompute(); // honour changed slot config
            ExtraInventoryManager.evictLocked(player); // shed items in slots past the derived size
            ExtraInventoryManager.sync(player);
            FtbQuestsCompat.attachListener(player);
            BundleService.onLogin(player);
        }
    }

    private static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // No recompute happens here, because the attachment is copied on death and keeps its
            // size. Only the client needs the count again.
            ExtraInventoryManager.sync(player);
            FtbQuestsCompat.attachListener(player);
        }
    }

    private static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ExtraInventoryManager.sync(player);
        }
    }
}
