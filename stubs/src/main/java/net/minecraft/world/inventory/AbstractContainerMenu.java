// Stand-in for Minecraft's AbstractContainerMenu: a list of slots, a carried stack, listeners and quick-move.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<ContainerListener> containerListeners = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;
    /** Stand-in: how many times everything was sent to the client. */
    public int fullSyncs;

    /**
     * containerId is dropped here, unlike Minecraft, which keeps it to match client packets to
     * this menu.
     */
    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) { this.menuType = menuType; }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("This menu has no type");
        return menuType;
    }
    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }
    protected void addPlayerInventory(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
    }
    public Slot getSlot(int index) { return slots.get(index); }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    public void addSlotListener(ContainerListener l) { if (!containerListeners.contains(l)) { containerListeners.add(l); broadcastChanges(); } }
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(remoteSlots.get(i), now)) {
                ItemStack copy = now.copy();
                remoteSlots.set(i, copy);
                for (ContainerListener l : List.copyOf(containerListeners)) l.slotChanged(this, i, copy);
            }
        }
    }
    public void sendAllDataToRemote() {
        for (int i = 0; i < slots.size(); i++) remoteSlots.set(i, slots.get(i).getItem().copy());
        fullSyncs++;
    }
    public void slotsChanged(Container container) { broadcastChanges(); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public void removed(Player player) {
        // Unlike Minecraft, a removed or disconnected player also gets the stack put back instead
        // of dropped.
        if (!carried.isEmpty()) { player.getInventory().placeItemBackInInventory(carried); carried = ItemStack.EMPTY; }
    }

    /** Moves as much of the stack as possible into slots [start, end): first onto matching stacks, then into an empty slot. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.getItem();
                if (here.isEmpty() || !ItemStack.isSameItemSameComponents(stack, here)) continue;
                int room = slot.getMaxStackSize(here) - here.getCount();
                if (room <= 0) continue;
                int take = Math.min(room, stack.getCount());
                here.grow(take);
                stack.shrink(take);
                slot.setChanged();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            if (!slot.getItem().isEmpty() || !slot.mayPlace(stack)) continue;
            slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
            slot.setChanged();
            moved = true;
            break;
        }
        return moved;
    }

    /** Plain click handling: PICKUP swaps/merges with the carried stack, QUICK_MOVE shift-clicks until nothing moves. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Only PICKUP and QUICK_MOVE act here; Minecraft also handles swap, clone, throw,
        // quick-craft and pickup-all clicks.
        if (type == ClickType.QUICK_MOVE) {
            if (slotId < 0 || slotId >= slots.size()) return;
            // Unlike Minecraft, the slot's mayPickup is not checked before shift-clicking.
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slots.get(slotId).getItem(), moved)) moved = quickMoveStack(player, slotId);
        } else if (type == ClickType.PICKUP) {
            // Either button drops the whole carried stack; Minecraft drops a single item on
            // right-click.
            if (slotId == -999) { if (!carried.isEmpty()) { player.drop(carried, true); carried = ItemStack.EMPTY; } return; }
            if (slotId < 0 || slotId >= slots.size()) return;
            Slot slot = slots.get(slotId);
            ItemStack here = slot.getItem();
            if (carried.isEmpty()) {
                if (!here.isEmpty()) carried = slot.safeTake(here.getCount(), button == 0 ? here.getCount() : (here.getCount() + 1) / 2, player);
            } else if (slot.mayPlace(carried)) {
                if (here.isEmpty() || ItemStack.isSameItemSameComponents(here, carried)) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                else if (here.getCount() <= here.getMaxStackSize() && slot.mayPickup(player)) { slot.setByPlayer(carried); carried = here; }
            }
            slot.setChanged();
        }
        broadcastChanges();
    }
}
