/*
 * Adapts a player's extra-inventory attachment to vanilla's Container interface. Every call
 * fetches the attachment from the player afresh rather than caching it, so the view always sees
 * the current ExtraInventory. Stack limits are passed through MightyMiner. setChanged does
 * nothing, because persistence is handled by the attachment.
 */
package no.syrifen.simplepleasures.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.mastery.MightyMiner;

/**
 * A {@link Container} view over a player's attached {@link ExtraInventory}, so the extra-slot menu
 * reuses vanilla's slot / quick-move / pickup machinery. All 27 slots are exposed; which of them are
 * usable is decided by {@link ExtraSlot}.
 */
public final class ExtraInventoryView implements Container {
    private final Player player;

    public ExtraInventoryView(Player player) {
        this.player = player;
    }

    public ExtraInventory data() {
        return this.player.getData(ModAttachments.EXTRA_INVENTORY);
    }

    public Player player() {
        return this.player;
    }

    @Override
    public int getMaxStackSize() {
        // The container-wide cap starts from vanilla's default and is then raised or kept by
        // MightyMiner for this player.
        return MightyMiner.maximumInventoryLimit(this.player, Container.super.getMaxStackSize());
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // Takes the lower of the container cap and the item's own limit, then lets MightyMiner
        // adjust the result for this particular stack.
        return MightyMiner.inventoryLimit(
                this.player, stack, Math.min(getMaxStackSize(), stack.getMaxStackSize()));
    }

    @Override
    public int getContainerSize() {
        // Always the full capacity, whatever the unlocked count is. Locked slots are still
        // reachable through getItem.
        return ExtraInventory.CAPACITY;
    }

    @Override
    public boolean isEmpty() {
        ExtraInventory data = data();
        for (int i = 0; i < ExtraInventory.CAPACITY; i++) {
            if (!data.getItem(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return data().getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = data().getItem(slot);
        if (stack.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        // split shrinks the stored stack in place, so the slot keeps the remainder. An amount
        // larger than the count takes the whole stack.
        return stack.split(amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ExtraInventory data = data();
        // Returns the stored instance itself, after the slot has been emptied.
        ItemStack stack = data.getItem(slot);
        data.setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        data().setItem(slot, stack);
    }

    @Override
    public void setChanged() {
        // the data lives in a player attachment; nothing to mark dirty here
    }

    @Override
    public boolean stillValid(Player player) {
        // Identity comparison: only the owning player's menu stays valid.
        return player == this.player;
    }

    @Override
    public void clearContent() {
        ExtraInventory data = data();
        // Clears all slots, including the locked ones.
        for (int i = 0; i < ExtraInventory.CAPACITY; i++) {
            data.setItem(i, ItemStack.EMPTY);
        }
    }
}
