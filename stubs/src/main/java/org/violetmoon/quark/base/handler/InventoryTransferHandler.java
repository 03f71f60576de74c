// Stand-in for Quark's InventoryTransferHandler: moves items between the player inventory and item handlers.
package org.violetmoon.quark.base.handler;

import java.util.*;
import java.util.function.Function;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import org.apache.commons.lang3.tuple.Pair;

public class InventoryTransferHandler {
    // Which item handlers the player's open container offers; the host sets this.
    public static Function<Player, List<IItemHandler>> handlers = p -> List.of();

    public static void transfer(Player player, boolean isRestock, boolean smart) {
        Transfer t = isRestock ? new Restock(player, smart) : new Transfer(player, smart);
        // Handlers come only from the host-set function, which gives none until the host replaces
        // it, so by default nothing moves; Quark takes them from the player's open container
        // instead.
        for (IItemHandler h : handlers.apply(player)) t.itemHandlers.add(Pair.of(h, null));
        TransferPredicate predicate = (stack, handler) -> !smart || contains(handler, stack);
        t.transfer(predicate);
    }

    static boolean contains(IItemHandler handler, ItemStack stack) {
        for (int i = 0; i < handler.getSlots(); i++) if (ItemStack.isSameItem(handler.getStackInSlot(i), stack)) return true;
        return false;
    }

    @FunctionalInterface
    public interface TransferPredicate { boolean test(ItemStack stack, IItemHandler handler); }

    public static class Transfer {
        public final Player player;
        public final boolean smart;
        public final List<Pair<IItemHandler, Object>> itemHandlers = new ArrayList<>();

        public Transfer(Player player, boolean smart) { this.player = player; this.smart = smart; }

        public void transfer(TransferPredicate predicate) {
            Inventory inv = player.getInventory();
            for (int i = 9; i < inv.items.size(); i++) {
                ItemStack stack = inv.items.get(i);
                if (!stack.isEmpty()) inv.setItem(i, insert(stack, predicate));
            }
        }

        public ItemStack insert(ItemStack stack, TransferPredicate predicate) {
            ItemStack rest = stack.copy();
            for (Pair<IItemHandler, Object> pair : itemHandlers) {
                IItemHandler h = pair.getLeft();
                if (!predicate.test(rest, h)) continue;
                for (int i = 0; i < h.getSlots() && !rest.isEmpty(); i++) rest = h.insertItem(i, rest, false);
            }
            return rest;
        }
    }

    public static class Restock extends Transfer {
        public Restock(Player player, boolean smart) { super(player, smart); }

        @Override
        public void transfer(TransferPredicate predicate) {
            for (Pair<IItemHandler, Object> pair : itemHandlers) {
                IItemHandler h = pair.getLeft();
                for (int i = 0; i < h.getSlots(); i++) {
                    ItemStack stored = h.getStackInSlot(i);
                    if (stored.isEmpty() || (smart && player.getInventory().findSlotMatchingItem(stored) < 0)) continue;
                    ItemStack moving = h.extractItem(i, stored.getCount(), true).copy();
                    int before = moving.getCount();
                    player.getInventory().add(moving);
                    if (before - moving.getCount() > 0) h.extractItem(i, before - moving.getCount(), false);
                }
            }
        }
    }
}
