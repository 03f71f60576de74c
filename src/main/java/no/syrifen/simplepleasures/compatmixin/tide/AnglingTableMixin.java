/*
 * Hooks the angling table menu's onTake and grants the "fish.tackle" tutorial to server-side
 * players who take a non-empty stack.
 */
package no.syrifen.simplepleasures.compatmixin.tide;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.tutorial.Tutorials;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Grants the tackle tutorial when a player takes a crafted item from the angling table.
@Mixin(targets = "com.li64.tide.client.gui.menus.AnglingTableMenu", remap = false)
public abstract class AnglingTableMixin {

	@Inject(method = "onTake", at = @At("HEAD"), require = 1)
	private void craftedTackle(Player player, ItemStack stack, CallbackInfo ci) {
		// The ServerPlayer check limits the grant to the server copy of the menu, and an empty
		// stack means nothing was taken.
		if (player instanceof ServerPlayer sp && !stack.isEmpty()) Tutorials.grant(sp, "fish.tackle");
	}
}
