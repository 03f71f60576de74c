package no.syrifen.simplepleasures.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelReader;

/**
 * Village farms are laid out around a water channel within vanilla's hydration reach. When only
 * adjacent water hydrates farmland, farmland inside a village keeps that reach, so generated farms
 * do not dry out.
 */
public final class VillageFarms {
    /** Horizontal reach of the water a village farm is built around. */
    private static final int REACH = 4;

    private VillageFarms() {
    }

    /**
     * Whether farmland at {@code pos} lies in a village with water within {@link #REACH} blocks
     * sideways, level with it or one above. Runs on every farmland tick: read-only lookups only.
     */
    public static boolean hydratedByVillageLayout(LevelReader level, BlockPos pos) {
        // Only a server level knows its villages.
        if (!(level instanceof ServerLevel server) || !server.isVillage(pos)) {
            return false;
        }
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-REACH, 0, -REACH), pos.offset(REACH, 1, REACH))) {
            if (level.getFluidState(p).is(FluidTags.WATER)) {
                return true;
            }
        }
        return false;
    }
}
