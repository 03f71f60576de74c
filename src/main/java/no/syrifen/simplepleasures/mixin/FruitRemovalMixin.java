package no.syrifen.simplepleasures.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import no.syrifen.simplepleasures.farming.GrownFruit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Forgets a grown pumpkin or melon in {@link GrownFruit} once its block is replaced by a different block.
 *  Hooked at setBlockState's RETURN so every removal path is caught; writes of the same block are ignored.
 *  Only server levels are touched. */
@Mixin(LevelChunk.class)
public abstract class FruitRemovalMixin {
	@Inject(method = "setBlockState", at = @At("RETURN"))
	private void clear(BlockPos pos, BlockState state, boolean moved,
			CallbackInfoReturnable<BlockState> cir) {
		var chunk = (LevelChunk) (Object) this;
		// A null return means nothing was written. Client-side chunks are skipped.
		if (cir.getReturnValue() == null || !(chunk.getLevel() instanceof ServerLevel level)) return;
		// The return value is the old state. Changing only the properties of the same block keeps
		// the record, and only an old pumpkin or melon clears it.
		if (cir.getReturnValue().getBlock() != state.getBlock() /* only an actual change can remove a gourd */
				&& (cir.getReturnValue().is(Blocks.PUMPKIN) || cir.getReturnValue().is(Blocks.MELON)))
			GrownFruit.get(level).clear(pos);
	}
}
