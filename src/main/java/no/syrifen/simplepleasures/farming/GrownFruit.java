/*
 * Per-level saved data holding a set of packed block positions. grewFrom marks the block that an
 * attached stem faces. Callers then query the set with contains and remove entries with clear.
 * Changes call setDirty, so save writes the set as a long array under "Positions", and load
 * rebuilds it from that array.
 */
package no.syrifen.simplepleasures.farming;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level saved set of block positions marked as grown fruit.
 */
public final class GrownFruit extends SavedData {
    /**
     * Positions are stored as BlockPos.asLong values, so marking the same block twice keeps one
     * entry.
     */
    private final Set<Long> positions = new HashSet<>();

    public static GrownFruit get(ServerLevel level) {
        // Returns the cached instance for this level. On first access it loads from disk through
        // load, or creates an empty one.
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(GrownFruit::new, GrownFruit::load), "simplepleasures_grown_fruit");
    }

    public static GrownFruit load(CompoundTag tag, HolderLookup.Provider provider) {
        GrownFruit data = new GrownFruit();
        // A missing tag reads as an empty array, which gives an empty set.
        for (long pos : tag.getLongArray("Positions")) {
            data.positions.add(pos);
        }
        return data;
    }

    public void mark(BlockPos pos) {
        this.positions.add(pos.asLong());
        setDirty();
    }

    /** Marks the fruit beside {@code stem} when that stem has just become attached to it. */
    public static void grewFrom(ServerLevel level, BlockPos stem) {
        BlockState state = level.getBlockState(stem);
        // FACING on an attached stem points at the fruit block, so the mark lands on the fruit and
        // not on the stem.
        if (state.getBlock() instanceof AttachedStemBlock) {
            get(level).mark(stem.relative(state.getValue(AttachedStemBlock.FACING)));
        }
    }

    public boolean contains(BlockPos pos) {
        return this.positions.contains(pos.asLong());
    }

    public void clear(BlockPos pos) {
        // The data is marked dirty only when an entry was actually removed.
        if (this.positions.remove(pos.asLong())) {
            setDirty();
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putLongArray("Positions", this.positions.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }
}
