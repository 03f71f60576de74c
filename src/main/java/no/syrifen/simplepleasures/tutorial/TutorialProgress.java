package no.syrifen.simplepleasures.tutorial;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

import org.jetbrains.annotations.UnknownNullability;

/**
 * Per-player completion record for the tutorials. Each done step key is mirrored to a
 * {@code sp_tut.<key>} quest stage by {@link Tutorials}.
 */
public final class TutorialProgress implements INBTSerializable<CompoundTag> {
    /**
     * Insertion order is kept, so saved lists come out in completion order.
     */
    private final Set<String> done = new LinkedHashSet<>();
    /** Distinct caught-fish registry ids, driving the species milestones. */
    private final Set<String> fishSpecies = new LinkedHashSet<>();

    public boolean has(String key) {
        return done.contains(key);
    }

    public Set<String> done() {
        return Collections.unmodifiableSet(done);
    }

    /** @return {@code true} if this completed the step for the first time. */
    boolean add(String key) {
        return done.add(key);
    }

    /** @return {@code true} if the step had been completed and was cleared. */
    boolean remove(String key) {
        return done.remove(key);
    }

    /** Forgets every step and species; the mirrored stage tags are cleared by {@link Tutorials}. */
    void clear() {
        done.clear();
        fishSpecies.clear();
    }

    /** @return the distinct fish species caught so far, including {@code id}. */
    int addFishSpecies(String id) {
        // A repeated id leaves the set unchanged, so the same count comes back.
        fishSpecies.add(id);
        return fishSpecies.size();
    }

    @Override
    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.put("Done", toList(done));
        tag.put("FishSpecies", toList(fishSpecies));
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // A missing key reads as an empty list, leaving the set empty.
        fromList(tag.getList("Done", Tag.TAG_STRING), done);
        fromList(tag.getList("FishSpecies", Tag.TAG_STRING), fishSpecies);
    }

    private static ListTag toList(Set<String> values) {
        ListTag list = new ListTag();
        values.forEach(v -> list.add(StringTag.valueOf(v)));
        return list;
    }

    private static void fromList(ListTag list, Set<String> into) {
        // Loading replaces the current contents instead of merging into them.
        into.clear();
        for (int i = 0; i < list.size(); i++) {
            into.add(list.getString(i));
        }
    }
}
