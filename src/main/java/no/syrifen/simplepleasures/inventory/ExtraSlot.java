package no.syrifen.simplepleasures.inventory;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * An extra-inventory slot. Its stack limit comes from the view (respecting the Mighty Miner limit).
 * A slot past the unlocked prefix is inactive and accepts no items.
 *
 * <p>On the client, while the player is in creative mode, the slots report inactive as well.
 */
public final class ExtraSlot extends Slot {
    private final ExtraInventoryView view;

    public ExtraSlot(ExtraInventoryView view, int slot, int x, int y) {
        super(view, slot, x, y);
        this.view = view;
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return this.view.getMaxStackSize(stack);
    }

    /** Whether this slot lies within the unlocked prefix. */
    public boolean isUnlocked() {
        // Read live each call; on the client this is the synced count.
        return getContainerSlot() < this.view.data().unlocked();
    }

    @Override
    public boolean isActive() {
        if (!isUnlocked()) return false; // a locked slot is never active
        var player = this.view.player();
        // The server always treats unlocked slots as active; only the creative client hides them.
        return !player.level().isClientSide || !player.isCreative();
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // Placement depends only on the unlock, not on creative mode.
        return isUnlocked();
    }
}
