/*
 * Intercepts the call in the transfer message handler and negates one boolean argument before
 * transfer receives it.
 */
package no.syrifen.simplepleasures.compatmixin.quark;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

// Inverts the third boolean the transfer message handler passes to InventoryTransferHandler.transfer.
@Mixin(targets = "org.violetmoon.quark.base.network.message.InventoryTransferMessage", remap = false)
public abstract class FilteredTransferMixin {

	/**
	 * Index 2 counts from the Player argument at 0, so it selects the last parameter of
	 * transfer(Player, boolean, boolean).
	 */
	@ModifyArg(method = "handle", at = @At(value = "INVOKE",
			target = "Lorg/violetmoon/quark/base/handler/InventoryTransferHandler;transfer(Lnet/minecraft/world/entity/player/Player;ZZ)V"), index = 2, require = 1)
	private boolean filter(boolean original) {
		return !original;
	}
}
