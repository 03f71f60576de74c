package no.syrifen.simplepleasures.inventory;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.INBTSerializable;

import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.mastery.MightyMiner;

import org.jetbrains.annotations.UnknownNullability;

/**
 * The per-player extra inventory: 27 slots, of which a {@link #unlocked()} prefix is usable.
 *
 * <p>The usable size is the configured starting slots plus the {@link #granted()} bonus, clamped to
 * the configured maximum; {@link #reset()} returns it to the starting size.
 */
public final class ExtraInventory implements INBTSerializable<CompoundTag> {
    public static final int CAPACITY = 27;

    private final NonNullList<ItemStack> items = NonNullList.withSize(CAPACITY, ItemStack.EMPTY);
    /** Grant keys already applied. */
    private final Set<String> grantKeys = new LinkedHashSet<>();
    /**
     * After recompute this may be negative, down to minus the starting slots.
     */
    private int granted; // bonus slots beyond the starting slots
    private int unlocked; // == starting slots + granted, clamped; derived

    public ExtraInventory() {
        recompute();
    }

    /** Slots {@code 0 <= i < unlocked} are usable. */
    public int unlocked() {
        return unlocked;
    }

    /** Bonus slots beyond the starting slots. */
    public int granted() {
        return granted;
    }

    /** The keys applied so far (read-only view). */
    public Set<String> grantKeys() {
        return Collections.unmodifiableSet(grantKeys);
    }

    /** Client-side assignment from a synced payload. */
    public void setSyncedUnlocked(int value) {
        // Sets unlocked directly and leaves granted untouched; a later recompute on the client
        // would overwrite this value.
        this.unlocked = Mth.clamp(value, 0, CAPACITY);
    }

    /**
     * Sets the bonus so {@link #unlocked} lands on {@code effective}, subject to the clamping in
     * {@link #recompute()}; returns the resulting unlocked count.
     */
    public int setEffective(int effective) {
        // Example: 9 starting slots and an effective size of 15 give granted 6, which recompute
        // then clamps.
        this.granted = effective - startingSlots();
        recompute();
        return this.unlocked;
    }

    /** Record a grant key; {@code true} if it was newly added. */
    public boolean addGrantKey(String key) {
        // Duplicates are rejected, and insertion order is kept for saving.
        return this.grantKeys.add(key);
    }

    /** Reset the bonus to zero and clear the grant keys. */
    public void reset() {
        this.granted = 0;
        this.grantKeys.clear();
        recompute();
    }

    /** Re-derive {@link #unlocked} from {@link #granted}, using live config caps. */
    public void recompute() {
        int base = startingSlots();
        int max = maxSlots();
        // Example with base 9 and max 18: granted is held within -9..9, so 12 becomes 9 and
        // unlocked becomes 18. If max is below base, the upper bound is 0.
        this.granted = Mth.clamp(this.granted, -base, Math.max(0, max - base));
        // The result is held within 0..max; with max 5 and base 9, unlocked is 5.
        this.unlocked = Mth.clamp(base + this.granted, 0, max);
    }

    public ItemStack getItem(int index) {
        // The index must be within 0..CAPACITY-1, since the list has a fixed size.
        return this.items.get(index);
    }

    public void setItem(int index, ItemStack stack) {
        this.items.set(index, stack);
    }

    /** Insert {@code stack} into the usable slots (stacking same items, then empties); any remainder stays in it. */
    public void insert(ItemStack stack) {
        insert(stack, null);
    }

    /**
     * {@link #insert(ItemStack)} using the owner's stack limit from {@link MightyMiner}. A null owner
     * caps at the item's own {@code getMaxStackSize}.
     */
    public void insert(ItemStack stack, Player owner) {
        // The owner's limit receives the item's own stack size as its default.
        int max = owner == null ? stack.getMaxStackSize()
                : MightyMiner.inventoryLimit(owner, stack, stack.getMaxStackSize());
        // First merge into existing stacks of the same item...
        for (int i = 0; i < this.unlocked && !stack.isEmpty(); i++) {
            ItemStack existing = this.items.get(i);
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                // This is negative when the existing stack is already above max, for example after
                // the limit dropped; such slots are left alone.
                int move = Math.min(stack.getCount(), max - existing.getCount());
                if (move > 0) {
                    existing.grow(move);
                    stack.shrink(move);
                }
            }
        }
        // ...then fill empty slots (stamping `max`-sized chunks; the rest stays in the source stack).
        for (int i = 0; i < this.unlocked && !stack.isEmpty(); i++) {
            if (this.items.get(i).isEmpty()) {
                // split moves at most max items into the slot and leaves the rest in stack for the
                // next empty slot. Slots at or past unlocked are never filled.
                this.items.set(i, stack.split(max));
            }
        }
    }

    /** Read the live {@code starting_extra_slots} config (defaults to 0 before the spec is loaded). */
    private static int startingSlots() {
        return ProgressionConfig.SPEC.isLoaded() ? ProgressionConfig.STARTING_EXTRA_SLOTS.get() : 0;
    }

    /** Read the live max-slots config (defaults to capacity before the spec is loaded). */
    public static int maxSlots() {
        return ProgressionConfig.SPEC.isLoaded() ? ProgressionConfig.MAX_EXTRA_SLOTS.get() : CAPACITY;
    }

    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Granted", this.granted);
        ListTag list = new ListTag();
        for (int i = 0; i < CAPACITY; i++) {
            ItemStack stack = this.items.get(i);
            if (!stack.isEmpty()) {
                CompoundTag entry = new CompoundTag();
                // A byte holds the slot index because CAPACITY is 27.
                entry.putByte("Slot", (byte) i);
                list.add(stack.save(provider, entry));
            }
        }
        tag.put("Items", list);
        ListTag keys = new ListTag();
        this.grantKeys.forEach(k -> keys.add(StringTag.valueOf(k)));
        tag.put("GrantKeys", keys);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // Restored raw here, then clamped by the recompute below.
        this.granted = tag.getInt("Granted");
        // All slots are emptied first, so any slot absent from the tag ends up empty.
        this.items.replaceAll(s -> ItemStack.EMPTY);
        ListTag list = tag.getList("Items", net.minecraft.nbt.Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            // Read as unsigned; indices of 27 or more are dropped.
            int slot = entry.getByte("Slot") & 0xFF;
            if (slot < CAPACITY) {
                // Entries that fail to parse leave the slot empty.
                this.items.set(slot, ItemStack.parse(provider, entry).orElse(ItemStack.EMPTY));
            }
        }
        this.grantKeys.clear();
        ListTag keys = tag.getList("GrantKeys", net.minecraft.nbt.Tag.TAG_STRING);
        for (int i = 0; i < keys.size(); i++) {
            this.grantKeys.add(keys.getString(i));
        }
        recompute(); // re-derive against the live caps
    }
}
