package no.syrifen.simplepleasures.compat.ftbquests;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ExtraSlot;
import no.syrifen.simplepleasures.inventory.ModAttachments;

/**
 * Bridges Simple Pleasures' extra inventory slots to FTB Quests ({@code mods: ftbquests}).
 * <ul>
 *   <li>{@link #addExtraStacks} adds extra-slot items to the gathered item lists,
 *       so item tasks can count them.</li>
 *   <li>{@link #attachListener} makes FTB notice items that land in extra slots ({@code detect}).</li>
 * </ul>
 * Every hook rechecks {@link #active()}. {@code FTBQuestsInventoryListener.detect} is looked up
 * reflectively; if that fails, detection is disabled and a warning is logged.
 */
public final class FtbQuestsCompat {

    /**
     * Loaded by name so this class never links against FTB Quests directly and can load when that
     * mod is absent.
     */
    private static final String LISTENER_CLASS = "dev.ftb.mods.ftbquests.util.FTBQuestsInventoryListener";

    /**
     * Resolved on first detection request and cached. It stays null until something lands in an
     * extra slot.
     */
    private static MethodHandle detect;
    /**
     * Once true it never resets, so active() returns false for the rest of the run and every hook
     * stops.
     */
    private static boolean disabled;

    private FtbQuestsCompat() {}

    public static boolean active() {
        return !disabled
                && ModList.get().isLoaded("ftbquests")
                && ProgressionConfig.FTB_QUESTS_COUNT_EXTRA.get();
    }

    /**
     * Appends unlocked, non-empty extra-slot stacks to the gathered lists
     * ({@code nonEmpty} and the per-item map {@code byItem}). The stacks are the live slot contents,
     * so reads see current amounts.
     */
    public static void addExtraStacks(ServerPlayer player, List<ItemStack> nonEmpty, Map<Item, List<ItemStack>> byItem) {
        if (!active()) {
            return;
        }
        ExtraInventory data = player.getData(ModAttachments.EXTRA_INVENTORY);
        // Only indices below unlocked() are read, so items sitting in locked slots are not
        // counted.
        for (int i = 0; i < data.unlocked(); i++) {
            ItemStack stack = data.getItem(i);
            if (!stack.isEmpty()) {
                nonEmpty.add(stack);
                // The entry's list is created if missing, otherwise appended to alongside stacks
                // already gathered for that item.
                byItem.computeIfAbsent(stack.getItem(), k -> new ArrayList<>()).add(stack);
            }
        }
    }

    /**
     * Registers the slot listener that calls {@code FTBQuestsInventoryListener.detect} whenever a
     * non-empty item is placed in an extra slot of the player's inventory menu.
     */
    public static void attachListener(ServerPlayer player) {
        // The listener is added only if active at this moment. Turning the config on later does
        // not attach it to players already handled.
        if (active()) {
            player.inventoryMenu.addSlotListener(new ExtraSlotListener(player));
        }
    }

    private static void requestDetection(ServerPlayer player, ItemStack stack) {
        if (!active()) {
            return;
        }
        try {
            // A failure in the lookup or in the invoke both end in the catch below.
            if (detect == null) {
                Class<?> listener = Class.forName(LISTENER_CLASS);
                detect = MethodHandles.publicLookup().findStatic(listener, "detect",
                        MethodType.methodType(void.class, ServerPlayer.class, ItemStack.class, long.class));
            }
            // The third argument fills detect's long parameter with 0.
            detect.invoke(player, stack, 0L);
        } catch (Throwable t) {
            // Any Throwable, including one raised inside detect, disables detection permanently.
            // Listeners already registered then return early through active().
            disabled = true;
            SimplePleasures.LOGGER.warn(
                    "FTB Quests extra-slot detection disabled (incompatible FTB Quests version?)", t);
        }
    }

    private record ExtraSlotListener(ServerPlayer player) implements ContainerListener {

        @Override
        public void slotChanged(AbstractContainerMenu menu, int slotIndex, ItemStack stack) {
            // The bounds check keeps getSlot from seeing an index outside the menu. Empty stacks,
            // such as removals, trigger nothing.
            if (!stack.isEmpty() && slotIndex >= 0 && slotIndex < menu.slots.size()
                    && menu.getSlot(slotIndex) instanceof ExtraSlot) {
                requestDetection(player, stack);
            }
        }

        /**
         * Data slot changes carry no items, so they are ignored.
         */
        @Override
        public void dataChanged(AbstractContainerMenu menu, int dataSlotIndex, int value) {}
    }
}
