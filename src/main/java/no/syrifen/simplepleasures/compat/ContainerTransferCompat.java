package no.syrifen.simplepleasures.compat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.inventory.ExtraSlot;
import no.syrifen.simplepleasures.inventory.ModAttachments;

/**
 * Shift-click from configured external menus: whatever the menu's own quick
 * move left in the source slot is offered to the Extra slots. Only what
 * actually moved leaves the source.
 */
public final class ContainerTransferCompat {
    private ContainerTransferCompat() {}

    /** Runs after a quick move; moves the source slot's remainder into Extra slots. */
    public static void afterQuickMove(AbstractContainerMenu menu, int slotId, Player player) {
        // Runs on the server only. The player's own inventory menu is skipped. slotId is
        // bounds-checked because callers can pass ids outside the menu's slots.
        if (player.level().isClientSide() || menu instanceof InventoryMenu
                || slotId < 0 || slotId >= menu.slots.size() || !isAllowed(menu)) return;
        Slot slot = menu.getSlot(slotId);
        // Only external container slots count. Player-inventory and Extra slots are excluded so
        // items never cycle back, and mayPickup is respected.
        if (slot.container instanceof Inventory || slot instanceof ExtraSlot
                || !slot.hasItem() || !slot.mayPickup(player)) return;
        ItemStack stack = slot.getItem();
        // The copy is offered to the Extra slots. Example: 64 in the source, 40 inserted, leftover
        // 24, so remove(40).
        ItemStack leftover = stack.copy();
        player.getData(ModAttachments.EXTRA_INVENTORY).insert(leftover, player);
        int moved = stack.getCount() - leftover.getCount();
        if (moved > 0) {
            slot.remove(moved);
            slot.setChanged();
        }
    }

    private static boolean isAllowed(AbstractContainerMenu menu) {
        MenuType<?> type;
        try {
            type = menu.getType();
        } catch (UnsupportedOperationException e) {
            return false; // menus without a registered type
        }
        ResourceLocation id = BuiltInRegistries.MENU.getKey(type);
        // The full namespaced id string must appear in the config list.
        return id != null && ProgressionConfig.QUICK_MOVE_MENUS.get().contains(id.toString());
    }

    public static boolean hasExtraSlots(Player player) {
        // True once at least one Extra slot is unlocked.
        return player.getData(ModAttachments.EXTRA_INVENTORY).unlocked() > 0;
    }
}
