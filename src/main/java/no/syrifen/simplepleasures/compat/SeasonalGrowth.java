package no.syrifen.simplepleasures.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import sereneseasons.season.SeasonalCropGrowthHandler;

/**
 * Asks Serene Seasons' own crop growth handler whether a crop may grow here,
 * instead of re-implementing its season rules.
 */
public final class SeasonalGrowth {
    public static boolean allowed(final ServerLevel level, final BlockPos pos, final BlockState state) {
        // Checked before the handler is touched, so Serene Seasons' classes are only used when the
        // mod is loaded. Without the mod, growth is always allowed.
        if (!ModList.get().isLoaded("sereneseasons")) {
            return true;
        }
        // A cancellable CallbackInfo reports whether Serene Seasons blocks this growth.
        final CallbackInfo ci = new CallbackInfo("simplepleasures_growth", true);
        SeasonalCropGrowthHandler.onCropGrowth(level, pos, state, ci);
        return !ci.isCancelled();
    }
}
