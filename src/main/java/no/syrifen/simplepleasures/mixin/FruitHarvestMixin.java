/*
 * Wraps ServerPlayerGameMode.destroyBlock. The HEAD hook checks whether the target is a recorded
 * grown pumpkin or melon broken by a non-creative player. The RETURN hook grants 4 farming XP only
 * if that break returned true and the position has left GrownFruit.
 */
package no.syrifen.simplepleasures.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import no.syrifen.simplepleasures.compat.Pmmo;
import no.syrifen.simplepleasures.farming.GrownFruit;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Grants farming XP when a survival player breaks a pumpkin or melon recorded in {@link GrownFruit},
 *  once the break succeeded and the record is gone. */
@Mixin(ServerPlayerGameMode.class)
public abstract class FruitHarvestMixin {
	@Shadow protected ServerLevel level;
	@Shadow @Final protected ServerPlayer player;

	/**
	 * Carries the HEAD result to RETURN, because by RETURN the block may already be gone and can
	 * no longer be checked. It is reset after every call so one break never affects the next.
	 */
	@Unique private boolean sp$grown;

	@Inject(method = "destroyBlock", at = @At("HEAD"))
	private void before(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
		BlockState state = this.level.getBlockState(pos);
		// Survival only.
		this.sp$grown = !this.player.isCreative()
				&& (state.is(Blocks.PUMPKIN) || state.is(Blocks.MELON)) && GrownFruit.get(this.level).contains(pos);
	}

	@Inject(method = "destroyBlock", at = @At("RETURN"))
	private void after(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
		// The return value and the record check must both pass. A break that failed, or left the
		// position recorded, grants nothing.
		if (this.sp$grown && cir.getReturnValueZ() && !GrownFruit.get(this.level).contains(pos)) {
			Pmmo.addXp(this.player, "farming", 4L);
		}
		this.sp$grown = false;
	}
}
