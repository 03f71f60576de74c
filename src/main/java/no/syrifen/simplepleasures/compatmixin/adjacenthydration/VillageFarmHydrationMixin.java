package no.syrifen.simplepleasures.compatmixin.adjacenthydration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.FarmBlock;

import no.syrifen.simplepleasures.compat.VillageFarms;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes farmland count as near water when the regular check fails but
 * {@link no.syrifen.simplepleasures.compat.VillageFarms#hydratedByVillageLayout} accepts its
 * village farm layout.
 * <p>
 * Priority 1100 lets this run after injectors with the default priority, so it only sees the
 * already-decided result.
 */
@Mixin(value = FarmBlock.class, priority = 1100)
public abstract class VillageFarmHydrationMixin {

    /**
     * With require = 1, mixin application fails if isNearWater cannot be injected, instead of
     * silently skipping.
     */
    @Inject(method = "isNearWater", at = @At("RETURN"), cancellable = true, require = 1)
    private static void simplepleasures$villageFarms(LevelReader level, BlockPos pos,
                                                     CallbackInfoReturnable<Boolean> cir) {
        // Only a false result is overridden. The layout check runs only after the regular check
        // said no.
        if (!cir.getReturnValueZ() && VillageFarms.hydratedByVillageLayout(level, pos)) {
            cir.setReturnValue(true);
        }
    }
}
