package no.syrifen.simplepleasures.compatmixin.quark;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import no.syrifen.simplepleasures.inventory.ExtraInventoryManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.violetmoon.quark.base.handler.InventoryTransferHandler;

// Replaces Quark's non-smart restock: every stack of the first item handler is moved into the player
// inventory, extracting only as much as actually fit.
@Mixin(targets = "org.violetmoon.quark.base.handler.InventoryTransferHandler$Restock", remap = false)
public abstract class AllItemsExtractMixin {

	@Inject(method = "transfer", at = @At("HEAD"), cancellable = true, require = 1)
	private void extractEverything(InventoryTransferHandler.TransferPredicate predicate, CallbackInfo ci) {
		InventoryTransferHandler.Transfer t = (InventoryTransferHandler.Transfer) (Object) this;
		// Smart restocks, client-side players and transfers with no item handlers fall through to
		// Quark's own logic.
		if (t.smart || !(t.player instanceof ServerPlayer sp) || t.itemHandlers.isEmpty()) return;
		IItemHandler handler = t.itemHandlers.getFirst().getLeft();
		for (int i = handler.getSlots() - 1; i >= 0; i--) {
			ItemStack stored = handler.getStackInSlot(i);
			// Simulating first means only what the player inventory actually accepts is later
			// taken out of the handler.
			ItemStack simulated = handler.extractItem(i, stored.getCount(), true);
			if (simulated.isEmpty()) continue;
			// The copy is needed because add shrinks the stack it gets while simulated keeps the
			// full count.
			ItemStack leftover = simulated.copy();
			sp.getInventory().add(leftover);
			// If simulated holds 64 and add leaves 20, then 44 are extracted for real.
			int moved = simulated.getCount() - leftover.getCount();
			if (moved > 0) handler.extractItem(i, moved, false);
		}
		// Transfer's own syncs are skipped, so push the changes to the client here
		sp.getInventory().setChanged();
		ExtraInventoryManager.sync(sp);
		sp.inventoryMenu.sendAllDataToRemote();
		ci.cancel();
	}
}
