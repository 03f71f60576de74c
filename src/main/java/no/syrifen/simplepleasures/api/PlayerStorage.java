package no.syrifen.simplepleasures.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;
import net.neoforged.neoforge.items.wrapper.PlayerMainInvWrapper;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.inventory.ExtraInventoryItemHandler;

/**
 * Provider-aggregated item storage across a player's vanilla inventory and the extra storage held by registered
 * {@link ExtraStorageProvider}s: counting, searching, all-or-nothing extraction via {@link #extract} and
 * {@link #extractAll}, and insertion via {@link #insert}.
 */
public final class PlayerStorage {

    /**
     * Kept as a field so insert can recognise the built-in provider by identity and skip it.
     */
    private static final ExtraStorageProvider BUILT_IN = ExtraInventoryItemHandler::new;
    /**
     * Copy-on-write lets registerProvider run while another thread iterates without a
     * ConcurrentModificationException; each loop sees a snapshot.
     */
    private static final List<ExtraStorageProvider> PROVIDERS = new CopyOnWriteArrayList<>(List.of(BUILT_IN));
    /**
     * Set after the first provider failure, so later failures are swallowed without logging.
     */
    private static boolean providerErrorLogged;

    private PlayerStorage() {
    }

    /**
     * Adds an extra-storage provider, the hook other mods use to expose their storage. The built-in
     * {@link ExtraInventoryItemHandler} provider is registered already.
     *
     * @param provider the provider
     */
    public static void registerProvider(ExtraStorageProvider provider) {
        PROVIDERS.add(provider);
    }

    /**
     * The vanilla inventory as a modifiable handler.
     *
     * @param player the player
     * @return the vanilla inventory
     */
    public static IItemHandlerModifiable vanilla(Player player) {
        return new PlayerMainInvWrapper(player.getInventory());
    }

    /**
     * Every extra-storage handler the providers contribute, registration order, isolating provider failure.
     *
     * @param player the player
     * @return the handlers, possibly empty
     */
    public static List<IItemHandler> extra(Player player) {
        List<IItemHandler> handlers = new ArrayList<>(PROVIDERS.size());
        for (ExtraStorageProvider provider : PROVIDERS) {
            try {
                IItemHandler handler = provider.get(player);
                // Null and zero-slot handlers are dropped, so slots and combined never contain an
                // empty handler.
                if (handler != null && handler.getSlots() > 0) {
                    handlers.add(handler);
                }
            } catch (RuntimeException e) {
                if (!providerErrorLogged) {
                    providerErrorLogged = true;
                    SimplePleasures.LOGGER.error("Extra storage provider failed; ignoring it", e);
                }
            }
        }
        return handlers;
    }

    /**
     * Every slot of the player's storage, vanilla first then each extra-storage provider.
     *
     * @param player the player
     * @return the slot list
     */
    public static List<StorageSlot> slots(Player player) {
        List<StorageSlot> slots = new ArrayList<>();
        IItemHandler vanilla = vanilla(player);
        for (int i = 0; i < vanilla.getSlots(); i++) {
            slots.add(new StorageSlot(StorageSlot.Area.VANILLA, i, vanilla));
        }

        for (IItemHandler handler : extra(player)) {
            for (int i = 0; i < handler.getSlots(); i++) {
                slots.add(new StorageSlot(StorageSlot.Area.EXTRA, i, handler));
            }
        }

        // The list cannot be changed, but each StorageSlot still points at live handlers, so slot
        // contents can.
        return Collections.unmodifiableList(slots);
    }

    /**
     * Vanilla and every modifiable extra handler viewed as one handler, vanilla first, then the providers in
     * registration order.
     *
     * @param player the player
     * @return the combined view, reflecting live backing storage
     */
    public static IItemHandler combined(Player player) {
        List<IItemHandlerModifiable> parts = new ArrayList<>();
        parts.add(vanilla(player));
        for (IItemHandler handler : extra(player)) {
            // Handlers that are not modifiable are left out because CombinedInvWrapper only
            // accepts modifiable parts; they still appear in slots and count.
            if (handler instanceof IItemHandlerModifiable modifiable) {
                parts.add(modifiable);
            }
        }

        return new CombinedInvWrapper(parts.toArray(IItemHandlerModifiable[]::new));
    }

    /**
     * A filter matching stacks of the same item and components as the template.
     *
     * @param template the stack to match
     * @return the predicate
     */
    public static Predicate<ItemStack> sameItemAndComponents(ItemStack template) {
        // The template is copied so later changes to the caller's stack do not alter what the
        // filter matches.
        ItemStack copy = template.copy();
        return stack -> ItemStack.isSameItemSameComponents(stack, copy);
    }

    /**
     * An item-identity filter.
     *
     * @param item the item to match
     * @return the predicate
     */
    public static Predicate<ItemStack> item(Item item) {
        return stack -> stack.is(item);
    }

    /**
     * An item-tag filter.
     *
     * @param tag the tag to match
     * @return the predicate
     */
    public static Predicate<ItemStack> tag(TagKey<Item> tag) {
        return stack -> stack.is(tag);
    }

    /**
     * Counts storage items matching the filter.
     *
     * @param player the player
     * @param filter the item-match predicate
     * @return the total count
     */
    public static int count(Player player, Predicate<ItemStack> filter) {
        int total = 0;
        for (StorageSlot slot : slots(player)) {
            ItemStack stack = slot.peek();
            // Empty stacks are skipped before the filter runs, so filters never see an empty
            // stack.
            if (!stack.isEmpty() && filter.test(stack)) {
                total += stack.getCount();
            }
        }

        return total;
    }

    /**
     * Counts stored items of the item.
     *
     * @param player the player
     * @param item the item
     * @return the total count
     */
    public static int count(Player player, Item item) {
        return count(player, item(item));
    }

    /**
     * Whether storage holds at least the amount of matching items.
     *
     * @param player the player
     * @param filter the item-match predicate
     * @param amount the required count
     * @return whether enough are stored
     */
    public static boolean has(Player player, Predicate<ItemStack> filter, int amount) {
        // A non-positive amount is always satisfied, without scanning storage.
        return amount <= 0 || count(player, filter) >= amount;
    }

    /**
     * Whether storage holds at least one matching item.
     *
     * @param player the player
     * @param filter the item match
     * @return whether a matching item is stored
     */
    public static boolean contains(Player player, Predicate<ItemStack> filter) {
        return findFirst(player, filter).isPresent();
    }

    /**
     * The first stored slot holding a matching non-empty stack.
     *
     * @param player the player
     * @param filter the item-match predicate
     * @return the slot, or empty
     */
    public static Optional<StorageSlot> findFirst(Player player, Predicate<ItemStack> filter) {
        for (StorageSlot slot : slots(player)) {
            ItemStack stack = slot.peek();
            if (!stack.isEmpty() && filter.test(stack)) {
                return Optional.of(slot);
            }
        }

        return Optional.empty();
    }

    /**
     * Every stored stack matching the filter.
     *
     * @param player the player
     * @param filter the item-match predicate
     * @return the matching stacks, copied
     */
    public static List<ItemStack> findMatching(Player player, Predicate<ItemStack> filter) {
        List<ItemStack> result = new ArrayList<>();
        for (StorageSlot slot : slots(player)) {
            ItemStack stack = slot.peek();
            if (!stack.isEmpty() && filter.test(stack)) {
                result.add(stack.copy());
            }
        }

        return result;
    }

    /**
     * Removes the amount of matching items from storage when at least that many are present.
     *
     * @param player the player
     * @param filter the item-match predicate
     * @param amount the exact count to take
     * @return whether the items were removed
     */
    public static boolean consume(Player player, Predicate<ItemStack> filter, int amount) {
        // On the client, extract returns an empty list, so consume reports false for a positive
        // amount.
        return amount <= 0 || !extract(player, filter, amount).isEmpty();
    }

    /**
     * Removes matching items from storage in full or not at all.
     *
     * @param player the player
     * @param filter the item-match predicate
     * @param amount the exact count to take
     * @return the taken stacks in removal order, empty on insufficient stock
     */
    public static List<ItemStack> extract(Player player, Predicate<ItemStack> filter, int amount) {
        // Nothing is ever removed on the client side; storage changes only on the server.
        if (amount <= 0 || player.level().isClientSide) {
            return List.of();
        }

        List<StorageSlot> slots = slots(player);
        // A simulated pass over the same slot list runs first, and the real pass happens only if
        // the full amount is reachable. For example, asking for 10 with matching slots holding 6
        // and 3 simulates 9, so nothing is removed.
        if (take(slots, filter, amount, true).stream()
                        .mapToInt(ItemStack::getCount)
                        .sum()
                < amount) {
            return List.of();
        }

        List<ItemStack> taken = take(slots, filter, amount, false);
        sync(player);
        return taken;
    }

    private static List<ItemStack> take(
            List<StorageSlot> slots, Predicate<ItemStack> filter, int amount, boolean simulate) {
        List<ItemStack> taken = new ArrayList<>();
        int remaining = amount;
        for (StorageSlot slot : slots) {
            // Stops scanning as soon as the amount is covered, leaving later slots untouched.
            if (remaining <= 0) {
                break;
            }

            ItemStack stack = slot.peek();
            if (!stack.isEmpty() && filter.test(stack)) {
                ItemStack got =
                        slot.handler().extractItem(slot.index(), Math.min(remaining, stack.getCount()), simulate);
                if (!got.isEmpty()) {
                    remaining -= got.getCount();
                    taken.add(got);
                }
            }
        }

        return taken;
    }

    /**
     * One component of an atomic extraction: how many of which items, and the fill order among matching slots.
     *
     * @param filter the item-match predicate
     * @param count the amount to take
     * @param preference the fill order among matching slots, most-preferred first
     */
    public record Request(Predicate<ItemStack> filter, int count, Comparator<ItemStack> preference) {
        /**
         * @param filter the item-match predicate
         * @param count the amount to take
         */
        public Request(Predicate<ItemStack> filter, int count) {
            // A comparator that ties everything, combined with the stable list sort, keeps plain
            // storage order.
            this(filter, count, (a, b) -> 0);
        }
    }

    /**
     * Takes every component or none: plans the whole set against one snapshot, then commits. On a shortfall nothing
     * is removed; if storage changes during the commit, the items taken so far are given back. The result parallels
     * the requests, per request the stacks it took. Requires the server side.
     *
     * @param player the player
     * @param requests the components
     * @return the taken stacks per request in request order, or empty on any shortfall or concurrent change
     */
    public static Optional<List<List<ItemStack>>> extractAll(Player player, List<Request> requests) {
        if (player.level().isClientSide) {
            return Optional.empty();
        }

        List<StorageSlot> slots = slots(player);
        // Per-slot counts from one snapshot, decremented as requests plan, so two requests never
        // plan the same items. For example, with a slot of 5, a request for 3 leaves 2 for the
        // next request.
        int[] available = new int[slots.size()];
        for (int i = 0; i < slots.size(); i++) {
            available[i] = slots.get(i).peek().getCount();
        }

        int[][] plan = new int[requests.size()][slots.size()];
        for (int r = 0; r < requests.size(); r++) {
            Request request = requests.get(r);
            List<Integer> candidates = new ArrayList<>();
            for (int i = 0; i < slots.size(); i++) {
                ItemStack stack = slots.get(i).peek();
                // Slots fully claimed by earlier requests are excluded from later ones.
                if (available[i] > 0 && !stack.isEmpty() && request.filter().test(stack)) {
                    candidates.add(i);
                }
            }

            // List.sort is stable, so slots the preference ranks equal keep storage order.
            candidates.sort((x, y) -> request.preference()
                    .compare(slots.get(x).peek(), slots.get(y).peek()));
            int need = request.count();
            for (int i : candidates) {
                if (need <= 0) {
                    break;
                }

                int take = Math.min(need, available[i]);
                plan[r][i] = take;
                available[i] -= take;
                need -= take;
            }

            // Planning completes before any extraction, so a shortfall here returns without
            // touching storage.
            if (need > 0) {
                return Optional.empty();
            }
        }

        List<List<ItemStack>> taken = new ArrayList<>();
        for (int r = 0; r < requests.size(); r++) {
            List<ItemStack> part = new ArrayList<>();
            for (int i = 0; i < slots.size(); i++) {
                if (plan[r][i] > 0) {
                    StorageSlot slot = slots.get(i);
                    ItemStack got = slot.handler().extractItem(slot.index(), plan[r][i], false);
                    if (!got.isEmpty()) {
                        part.add(got);
                    }

                    // A count differing from the plan means storage changed since the snapshot.
                    // Everything taken so far is handed back through giveOrDrop, which may put it
                    // in different slots or drop it.
                    if (got.getCount() != plan[r][i]) {
                        SimplePleasures.LOGGER.error(
                                "Storage changed during extraction; returning items to {}",
                                player.getGameProfile().getName());
                        // The partial list for the current request is added so its stacks are
                        // returned too.
                        taken.add(part);
                        taken.forEach(list -> list.forEach(stack -> giveOrDrop(player, stack)));
                        return Optional.empty();
                    }
                }
            }

            taken.add(part);
        }

        sync(player);
        return Optional.of(taken);
    }

    /**
     * Inserts as much of the stack as fits, vanilla first then the other providers in order, returning the
     * remainder.
     *
     * @param player the player
     * @param stack the stack to insert
     * @return the unstored remainder
     */
    public static ItemStack insert(Player player, ItemStack stack) {
        if (stack.isEmpty() || player.level().isClientSide) {
            return stack;
        }

        ItemStack remaining = stack.copy();
        // Inventory.add shrinks remaining in place by whatever fit into the vanilla inventory.
        player.getInventory().add(remaining);
        for (ExtraStorageProvider provider : PROVIDERS) {
            if (remaining.isEmpty()) {
                break;
            }

            // The built-in provider is skipped here, so insert never places items into its
            // handler.
            if (provider == BUILT_IN) {
                continue;
            }

            // Unlike extra, this call is not wrapped in a try, so a provider exception propagates
            // out of insert.
            IItemHandler handler = provider.get(player);
            if (handler != null) {
                remaining = ItemHandlerHelper.insertItemStacked(handler, remaining, false);
            }
        }

        // Sync runs even when nothing was stored.
        sync(player);
        return remaining;
    }

    /**
     * Inserts the stack, dropping the overflow at the player's feet.
     *
     * @param player the player
     * @param stack the stack
     */
    public static void giveOrDrop(Player player, ItemStack stack) {
        ItemStack remaining = insert(player, stack);
        // On the client, insert returns the stack unchanged and nothing is dropped.
        if (!remaining.isEmpty() && !player.level().isClientSide) {
            player.drop(remaining, false);
        }
    }

    /**
     * Pushes the inventory menu and any other open menu to the client.
     *
     * @param player the player
     */
    public static void sync(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.inventoryMenu.broadcastChanges();
            // Broadcasts a second time only when a different menu is open, so the inventory menu
            // is not broadcast twice.
            if (serverPlayer.containerMenu != serverPlayer.inventoryMenu) {
                serverPlayer.containerMenu.broadcastChanges();
            }
        }
    }
}
