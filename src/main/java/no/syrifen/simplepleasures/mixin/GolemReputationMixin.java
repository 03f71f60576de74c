/*
 * Vetoes a player target after DefendVillageTargetGoal.canUse has approved it, unless
 * GolemRules.recentlyViolent says the player has been violent. Non-player targets and refusals
 * from canUse pass through unchanged.
 */
package no.syrifen.simplepleasures.mixin;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.DefendVillageTargetGoal;
import net.minecraft.world.entity.player.Player;

import no.syrifen.simplepleasures.compat.GolemRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Iron golems defending a village only target a player who has recently been violent,
 *  as decided by {@link GolemRules#recentlyViolent}. */
@Mixin(DefendVillageTargetGoal.class)
public abstract class GolemReputationMixin {
	@Shadow @Nullable private LivingEntity potentialTarget;

	@Inject(method = "canUse", at = @At("RETURN"), cancellable = true)
	private void onlyAttackers(CallbackInfoReturnable<Boolean> cir) {
		if (cir.getReturnValueZ() && this.potentialTarget instanceof Player p
				&& !GolemRules.recentlyViolent(p)) {
			// The stored candidate is cleared as well as the result, so the goal keeps no
			// reference to a refused player.
			this.potentialTarget = null;
			cir.setReturnValue(false);
		}
	}
}
