package no.syrifen.simplepleasures.api;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * One addressable slot in a player's storage: the handler it lives in, the slot index, and the area it belongs to
 * (vanilla inventory versus extra storage). Identity is the live reference, editing through {@link #handler()}
 * mutates the referent itself.
 *
 * @param area   which area the slot is in
 * @param index  the slot index in its handler
 * @param handler the handler
 */
public record StorageSlot(Area area, int index, IItemHandler handler) {

    /**
     * Where a slot is held.
     */
    public enum Area {
        /**
         * The vanilla inventory.
         */
        VANILLA,
        /**
         * The extra storage.
         */
        EXTRA
    }

    /**
     * A copy of the current stack.
     *
     * @return the stack
     */
    public ItemStack copy() {
        // The copy can be changed freely without affecting the stored stack.
        return handler.getStackInSlot(index).copy();
    }

    /**
     * Whether the slot is currently empty.
     *
     * @return whether empty
     */
    public boolean isEmpty() {
        return handler.getStackInSlot(index).isEmpty();
    }

    /**
     * Returns the live stack, not a copy. Under the IItemHandler contract it must only be read;
     * changes go through handler() extract and insert.
     */
    ItemStack peek() {
        return handler.getStackInSlot(index);
    }
}
