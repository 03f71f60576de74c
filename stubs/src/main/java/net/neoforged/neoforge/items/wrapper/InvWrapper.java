// Stand-in for NeoForge's InvWrapper: exposes a vanilla Container as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }


    @Override
    public int getSlots() { return inv.getContainerSize(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return inv.getItem(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack current = inv.getItem(slot);
        // A filled slot is only checked for a matching item and components here; NeoForge's
        // InvWrapper also asks canPlaceItem for a filled slot, so this stub can add to a slot that
        // the container would refuse.
        if (current.isEmpty() ? !inv.canPlaceItem(slot, stack) : !ItemStack.isSameItemSameComponents(current, stack)) return stack;
        int room = Math.min(inv.getMaxStackSize(stack), getSlotLimit(slot)) - current.getCount();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.getCount());
        if (!simulate) {
            if (current.isEmpty()) inv.setItem(slot, stack.copyWithCount(moved));
            else current.grow(moved);
            inv.setChanged();
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack current = inv.getItem(slot);
        if (amount <= 0 || current.isEmpty()) return ItemStack.EMPTY;
        int n = Math.min(amount, current.getCount());
        if (simulate) return current.copyWithCount(n);
        ItemStack taken = inv.removeItem(slot, n);
        inv.setChanged();
        return taken;
    }

    @Override
    public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack); }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) { inv.setItem(slot, stack); }
}
