/*
 * At the head of Quark's Transfer.transfer for a server player, this walks the main inventory
 * above the hotbar and then the unlocked extra inventory slots. Each non-empty stack goes through
 * the shadowed insert with the caller's predicate, and the slot is set to whatever insert returns.
 * After both passes the changes are synced and the original method is cancelled. For any
 * non-server player it returns early without cancelling, so Quark's own transfer runs.
 */
package no.syrifen.simplepleasures.compatmixin.quark;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ExtraInventoryManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.violetmoon.quark.base.handler.InventoryTransferHandler;

// Replaces Quark's transfer on the server: inserts the main inventory (without the hotbar) and the
// unlocked extra inventory slots through Transfer.insert.
@Mixin(targets = "org.violetmoon.quark.base.handler.InventoryTransferHandler$Transfer", remap = false)
public abstract class AllItemsTransferMixin {

	@Shadow
	@Final
	public Player player;

	@Shadow
	@Final
	public boolean smart;

	@Shadow
	public abstract ItemStack insert(ItemStack stack, InventoryTransferHandler.TransferPredicate predicate);

	@Inject(method = "transfer", at = @At("HEAD"), cancellable = true, require = 1)
	private void insertEverything(InventoryTransferHandler.TransferPredicate predicate, CallbackInfo ci) {
		// Returning here without cancelling lets the original method run for client-side players.
		if (!(player instanceof ServerPlayer sp)) return;
		Inventory inv = player.getInventory();
		// slots 0-8 are the hotbar and stay untouched
		for (int i = 9; i < inv.items.size(); i++) {
			ItemStack stack = inv.items.get(i);
			if (!stack.isEmpty()) inv.setItem(i, insert(stack, predicate));
		}
		ExtraInventory extra = ExtraInventoryManager.get(sp);
		// Only slots below unlocked() are visited, so with zero unlocked slots the extra inventory
		// is left alone.
		for (int i = 0; i < extra.unlocked(); i++) {
			ItemStack stack = extra.getItem(i);
			if (!stack.isEmpty()) extra.setItem(i, insert(stack, predicate));
		}
		// push the changed inventories to the client
		inv.setChanged();
		ExtraInventoryManager.sync(sp);
		sp.inventoryMenu.sendAllDataToRemote();
		// Cancel only after syncing, so Quark's own body and its syncs never run for server
		// players.
		ci.cancel();
	}
}
