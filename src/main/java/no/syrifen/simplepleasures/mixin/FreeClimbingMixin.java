package no.syrifen.simplepleasures.mixin;

import net.minecraft.world.entity.LivingEntity;

import no.syrifen.simplepleasures.mastery.FreeClimbing;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** A player that {@link FreeClimbing#canClimb} (Free Climber, against a wall, holding jump) climbs as on a ladder. */
@Mixin(LivingEntity.class)
public abstract class FreeClimbingMixin {
	@Shadow protected boolean jumping;

	@Inject(method = "onClimbable", at = @At("RETURN"), cancellable = true)
	private void simplepleasures$freeClimb(CallbackInfoReturnable<Boolean> cir) {
		if (!cir.getReturnValueZ() && FreeClimbing.canClimb((LivingEntity) (Object) this, jumping)) cir.setReturnValue(true);
	}
}
