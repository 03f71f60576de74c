/*
 * Cancels ItemStack's hurtAndBreak at its head when MasteryPassives.isUnbreakable accepts the
 * entity and this stack, so the stack takes no damage and the break callback never runs.
 */
package no.syrifen.simplepleasures.mixin;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.mastery.MasteryPassives;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A tool spared by the Unbreakable talent ({@link MasteryPassives#isUnbreakable}) takes no durability damage. */
@Mixin(ItemStack.class)
public abstract class UnbreakableToolMixin {
	@Inject(method = "hurtAndBreak(ILnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Ljava/util/function/Consumer;)V",
			at = @At("HEAD"), cancellable = true)
	private void simplepleasures$unbreakable(int amount, ServerLevel level, LivingEntity entity, Consumer<Item> onBreak, CallbackInfo ci) {
		// The cast through Object gives the ItemStack the mixin is merged into; when the check
		// fails, the vanilla method runs as usual.
		if (MasteryPassives.isUnbreakable(entity, (ItemStack) (Object) this)) ci.cancel();
	}
}
