package no.syrifen.simplepleasures.compatmixin.pmmo;

import net.neoforged.neoforge.event.AddPackFindersEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "harmonised.pmmo.ProjectMMO", remap = false)
public abstract class NoGameplayPacksMixin {
    // Cancels PMMO's pack finder so its packs are never added. require=1 turns a missing target
    // into a hard failure at mixin application instead of a silently inert hook.
    @Inject(method = "onPackFind", at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private void simplepleasures$skipGameplayPacks(AddPackFindersEvent event, CallbackInfo ci) {
        ci.cancel();
    }
}
