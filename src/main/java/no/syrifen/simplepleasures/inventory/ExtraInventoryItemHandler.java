/*
 * Adapts a player's extra inventory to NeoForge's item-handler interface, so other code can move
 * items in and out of it. Every call goes through the one ExtraInventoryView built in the
 * constructor. The slot count is read from the unlocked total on each call, so the handler grows
 * as more slots are unlocked.
 */
package no.syrifen.simplepleasures.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * An item handler over a player's {@link ExtraInventory}. Only the unlocked slots are exposed, with
 * the stack limits of {@link ExtraInventoryView}.
 */
public final class ExtraInventoryItemHandler implements IItemHandlerModifiable {
    private final ExtraInventoryView view;

    public ExtraInventoryItemHandler(Player player) {
        this.view = new ExtraInventoryView(player);
    }

    @Override
    public int getSlots() {
        return this.view.data().unlocked();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return this.view.getItem(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        this.view.setItem(slot, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // An empty stack, or a slot at or past the unlocked count, is handed back whole, which
        // tells the caller nothing was inserted.
        if (stack.isEmpty() || slot >= getSlots()) {
            return stack;
        }
        ItemStack existing = this.view.getItem(slot);
        // Room starts at the view's limit for this item and drops by the count of a matching stack
        // already in the slot: with a limit of 64 and 60 present, room is 4, so inserting 10 moves
        // 4 and returns a stack of 6.
        int room = this.view.getMaxStackSize(stack);
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(existing, stack)) {
                return stack;
            }
            room -= existing.getCount();
        }
        int move = Math.min(room, stack.getCount());
        if (move <= 0) {
            return stack;
        }
        // A simulated insert stops here, so a caller learns the remainder without the slot
        // changing.
        if (!simulate) {
            if (existing.isEmpty()) {
                this.view.setItem(slot, stack.copyWithCount(move));
            } else {
                existing.grow(move);
            }
        }
        // A full move returns EMPTY and a partial move returns a new stack holding what is left;
        // the caller's stack is never shrunk in place.
        return move == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - move);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0 || slot >= getSlots()) {
            return ItemStack.EMPTY;
        }
        ItemStack existing = this.view.getItem(slot);
        if (simulate) {
            // A simulated extract copies up to amount from the slot and leaves it untouched; a
            // real one defers to the view's removeItem.
            return existing.copyWithCount(Math.min(amount, existing.getCount()));
        }
        return this.view.removeItem(slot, amount);
    }

    @Override
    public int getSlotLimit(int slot) {
        return this.view.getMaxStackSize();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return slot < getSlots();
    }
}
