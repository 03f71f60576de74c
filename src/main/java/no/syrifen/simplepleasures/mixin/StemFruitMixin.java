package no.syrifen.simplepleasures.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;

import no.syrifen.simplepleasures.farming.GrownFruit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Records the pumpkin or melon a stem grows in {@link GrownFruit}, so {@link FruitHarvestMixin} can pay for it. */
@Mixin(StemBlock.class)
public abstract class StemFruitMixin {
	@Inject(method = "randomTick", at = @At("RETURN"))
	private void recordFruit(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
		GrownFruit.grewFrom(level, pos);
	}
}
