// Stand-in for Minecraft's Inventory: 36 main slots, 4 armour slots and an offhand slot of a player.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    private static final int SELECTION_SIZE = 9;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) { this.player = player; }

    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < SELECTION_SIZE; }
    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }

    private boolean canStackOnto(ItemStack here, ItemStack stack) {
        return !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack) && here.isStackable() && here.getCount() < getMaxStackSize(here);
    }
    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (canStackOnto(getItem(selected), stack)) return selected;
        if (canStackOnto(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (canStackOnto(items.get(i), stack)) return i;
        return -1;
    }
    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(stack, items.get(i))) return i;
        return -1;
    }

    /** Puts the stack into matching stacks, then free main slots; shrinks it by what was stored. */
    public boolean add(ItemStack stack) { return add(-1, stack); }
    /**
     * Unlike Minecraft, a creative player's stack that does not fit is kept rather than voided,
     * and false is returned.
     */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        if (slot >= 0) {
            ItemStack here = getItem(slot);
            if (here.isEmpty()) setItem(slot, stack.split(Math.min(stack.getCount(), getMaxStackSize(stack))));
            else if (canStackOnto(here, stack)) { int n = Math.min(stack.getCount(), getMaxStackSize(here) - here.getCount()); here.grow(n); stack.shrink(n); }
        } else {
            while (!stack.isEmpty()) {
                int target = stack.isStackable() ? getSlotWithRemainingSpace(stack) : -1;
                if (target >= 0) {
                    ItemStack here = getItem(target);
                    int n = Math.min(stack.getCount(), getMaxStackSize(here) - here.getCount());
                    here.grow(n);
                    stack.shrink(n);
                    continue;
                }
                int free = getFreeSlot();
                if (free < 0 || getMaxStackSize(stack) <= 0) break;
                items.set(free, stack.split(Math.min(stack.getCount(), getMaxStackSize(stack))));
            }
        }
        if (stack.getCount() < before) setChanged();
        return stack.getCount() < before;
    }
    public void placeItemBackInInventory(ItemStack stack) { placeItemBackInInventory(stack, true); }
    /**
     * sendPacket is ignored; Minecraft sends each changed slot to a server player's client.
     */
    public void placeItemBackInInventory(ItemStack stack, boolean sendPacket) {
        add(stack);
        if (!stack.isEmpty()) { player.drop(stack.copy(), false); stack.setCount(0); }
    }
    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.isEmpty()) { list.set(i, ItemStack.EMPTY); player.drop(s, true, false); }
            }
    }

    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    @Override public boolean isEmpty() { for (NonNullList<ItemStack> l : compartments) for (ItemStack s : l) if (!s.isEmpty()) return false; return true; }
    private NonNullList<ItemStack> listFor(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }
    @Override public ItemStack getItem(int slot) { return slot < 0 || slot >= getContainerSize() ? ItemStack.EMPTY : listFor(slot).get(indexIn(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { if (slot >= 0 && slot < getContainerSize()) { listFor(slot).set(indexIn(slot), stack); setChanged(); } }
    @Override public ItemStack removeItem(int slot, int amount) {
        if (slot < 0 || slot >= getContainerSize()) return ItemStack.EMPTY;
        ItemStack s = ContainerHelper.removeItem(listFor(slot), indexIn(slot), amount);
        if (!s.isEmpty()) setChanged();
        return s;
    }
    @Override public ItemStack removeItemNoUpdate(int slot) {
        if (slot < 0 || slot >= getContainerSize()) return ItemStack.EMPTY;
        return ContainerHelper.takeItem(listFor(slot), indexIn(slot));
    }
    @Override public void setChanged() { timesChanged++; }
    /**
     * Only the owning player passes here; Minecraft accepts any player within interaction reach of
     * the owner.
     */
    @Override public boolean stillValid(Player player) { return player == this.player && !player.isRemoved(); }
    @Override public void clearContent() { for (NonNullList<ItemStack> l : compartments) l.clear(); }

    public ListTag save(ListTag list) {
        HolderLookup.Provider provider = player.registryAccess();
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack s = getItem(i);
            if (s.isEmpty()) continue;
            CompoundTag entry = (CompoundTag) s.save(provider);
            entry.putByte("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            list.add(entry);
        }
        return list;
    }
    public void load(ListTag list) {
        clearContent();
        HolderLookup.Provider provider = player.registryAccess();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int slot = entry.getByte("Slot") & 255;
            ItemStack s = ItemStack.parseOptional(provider, entry);
            if (slot < 36) items.set(slot, s); else if (slot >= 100 && slot < 104) armor.set(slot - 100, s); else if (slot == 150) offhand.set(0, s);
        }
    }
}
