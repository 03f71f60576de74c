package no.syrifen.simplepleasures.compatmixin.fallingtree;

import fr.rakambda.fallingtree.neoforge.event.BlockBreakListener;

import net.neoforged.neoforge.event.level.BlockEvent;

import no.syrifen.simplepleasures.mining.MultiBlockAction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips Falling Tree's block-break listener while a {@link MultiBlockAction} is running, so blocks
 * broken by that action don't start another tree break.
 */
@Mixin(value = BlockBreakListener.class, remap = false)
public abstract class TreeRecursionMixin {

    /**
     * Cancelling at HEAD skips only Falling Tree's listener. The break event itself goes on, so
     * blocks broken by the action don't start another tree fall.
     */
    @Inject(method = "onBlockBreakEvent", at = @At("HEAD"), cancellable = true, require = 1)
    private void simplepleasures$nestedBreak(BlockEvent.BreakEvent event, CallbackInfo ci) {
        if (MultiBlockAction.active()) {
            ci.cancel();
        }
    }
}
