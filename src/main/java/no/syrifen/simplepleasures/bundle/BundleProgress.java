package no.syrifen.simplepleasures.bundle;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;

import org.jetbrains.annotations.UnknownNullability;

/**
 * Per-player bundle record: which bundles are complete and which manually
 * claimed rewards have been taken.
 */
public final class BundleProgress implements INBTSerializable<CompoundTag> {

    /**
     * Insertion-ordered, so saved lists keep completion order.
     */
    private final Set<ResourceLocation> completed = new LinkedHashSet<>();
    /**
     * Kept separate from completed, because a manual-claim bundle can be complete yet unclaimed.
     */
    private final Set<ResourceLocation> claimed = new LinkedHashSet<>();

    /** Marks an unclaimed reward as given. Returns true if it was newly claimed. */
    boolean markClaimed(ResourceLocation id) {
        return claimed.add(id);
    }

    /** True if the player has already claimed this bundle's rewards. */
    public boolean isClaimed(ResourceLocation id) {
        return claimed.contains(id);
    }

    public boolean isComplete(ResourceLocation id) {
        return completed.contains(id);
    }

    public Set<ResourceLocation> completed() {
        return Collections.unmodifiableSet(completed);
    }

    /** Marks a bundle complete. Returns true if it was newly completed. */
    boolean markComplete(ResourceLocation id) {
        return completed.add(id);
    }

    /** Resets one bundle and its claim status. Returns true if it had been completed. */
    boolean reset(ResourceLocation id) {
        // The claim is cleared too, so after a redo the manual reward can be claimed again.
        claimed.remove(id);
        return completed.remove(id);
    }

    void resetAll() {
        claimed.clear();
        completed.clear();
    }

    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        // Ids are stored as strings; deserializeNBT drops any that no longer parse.
        completed.forEach(id -> list.add(StringTag.valueOf(id.toString())));
        tag.put("Completed", list);
        ListTag claimList = new ListTag();
        claimed.forEach(id -> claimList.add(StringTag.valueOf(id.toString())));
        tag.put("RewardClaims", claimList);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // Clears first so that loading replaces the in-memory state instead of merging into it.
        completed.clear();
        claimed.clear();
        ListTag list = tag.getList("Completed", Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.tryParse(list.getString(i));
            if (id != null) {
                completed.add(id);
            }
        }
        // Completed must be loaded before this branch, because the fallback below derives claims
        // from it.
        if (tag.contains("RewardClaims", Tag.TAG_LIST)) {
            ListTag claimList = tag.getList("RewardClaims", Tag.TAG_STRING);
            for (int i = 0; i < claimList.size(); i++) {
                ResourceLocation id = ResourceLocation.tryParse(claimList.getString(i));
                if (id != null) {
                    claimed.add(id);
                }
            }
        } else {
            // Saves without claim data: completed bonus bundles count as claimed.
            completed.stream()
                    .filter(id -> id.getNamespace().equals("simplepleasures")
                            && id.getPath().endsWith("/three_bundle_bonus"))
                    .forEach(claimed::add);
        }
    }
}
