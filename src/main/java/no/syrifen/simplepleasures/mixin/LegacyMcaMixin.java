package no.syrifen.simplepleasures.mixin;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

import no.syrifen.simplepleasures.compat.LegacyMca;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Converts a saved MCA villager's tag before its entity id is read on load ({@link LegacyMca}). */
@Mixin(EntityType.class)
public abstract class LegacyMcaMixin {
	@Inject(method = "by", at = @At("HEAD"))
	private static void convertLegacyMca(CompoundTag tag, CallbackInfoReturnable<Optional<EntityType<?>>> cir) {
		LegacyMca.convert(tag);
	}
}
