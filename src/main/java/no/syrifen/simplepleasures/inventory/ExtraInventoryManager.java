package no.syrifen.simplepleasures.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.network.SyncExtraSlotsPayload;

/**
 * Server-side operations on a player's extra inventory: resizing, eviction and syncing.
 */
public final class ExtraInventoryManager {
    private ExtraInventoryManager() {}

    public static ExtraInventory get(ServerPlayer player) {
        // getData creates the attachment with its default on first access.
        return player.getData(ModAttachments.EXTRA_INVENTORY);
    }

    /**
     * Sets the effective usable size to {@code target} (clamped by the inventory's config caps).
     * Items above a lowered size are evicted to the main inventory by {@link #afterChange}.
     * {@code notify} announces a genuine grow. Returns the change in usable slots.
     */
    public static int setUnlocked(ServerPlayer player, int target, boolean notify) {
        ExtraInventory data = get(player);
        int before = data.unlocked();
        // The clamped result may differ from target.
        int after = data.setEffective(target);
        afterChange(player, before, after, notify);
        // This is the actual change: 0 when already at a cap, negative after a shrink.
        return after - before;
    }

    /** Additive grant of {@code amount} more usable slots. Returns the change in usable slots. */
    public static int add(ServerPlayer player, int amount, boolean notify) {
        // A negative amount shrinks the inventory and evicts items.
        return setUnlocked(player, get(player).unlocked() + amount, notify);
    }

    /**
     * After an unlocked-count change: a shrink evicts any items past the new ceiling, the count is
     * re-synced, and a genuine grow is announced (chat + sound when notify).
     */
    public static void afterChange(ServerPlayer player, int before, int after, boolean notify) {
        if (after < before) {
            // Only a shrink can strand items, so eviction is skipped otherwise.
            evictLocked(player);
        }
        // Synced even when the count did not change.
        sync(player);
        if (notify && after > before) {
            if (ProgressionConfig.UNLOCK_MESSAGES.get()) {
                player.sendSystemMessage(Component.translatable(
                        "simplepleasures.inventory.unlocked", after - before, after));
            }
            if (ProgressionConfig.UNLOCK_SOUND.get()) {
                player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6f, 1.3f);
            }
        }
    }

    /** Eviction-on-shrink: return items in slots past {@code unlocked} to the main inventory. */
    public static void evictLocked(ServerPlayer player) {
        ExtraInventory data = get(player);
        boolean moved = false;
        for (int i = data.unlocked(); i < ExtraInventory.CAPACITY; i++) {
            ItemStack stack = data.getItem(i);
            if (!stack.isEmpty()) {
                // The slot is cleared before the stack moves, so the stack is never in both
                // places.
                data.setItem(i, ItemStack.EMPTY);
                // Vanilla drops whatever does not fit in the main inventory.
                player.getInventory().placeItemBackInInventory(stack);
                moved = true;
            }
        }
        if (moved) {
            player.sendSystemMessage(Component.translatable("simplepleasures.inventory.evicted"));
            // Pushes the main inventory changes to the client.
            player.inventoryMenu.broadcastChanges();
        }
    }

    /**
     * Push the current usable count to the owner. Skipped for fake players, players without a
     * connection, and clients that don't have the payload channel.
     */
    public static void sync(ServerPlayer player) {
        // The channel check skips clients without this payload.
        if (!(player instanceof FakePlayer)
                && player.connection != null
                && player.connection.hasChannel(SyncExtraSlotsPayload.TYPE)) {
            PacketDistributor.sendToPlayer(
                    player, new SyncExtraSlotsPayload(get(player).unlocked()));
        }
    }
}
