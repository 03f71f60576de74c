/*
 * While the menu is being built, every vanilla slot at or below VANILLA_MAIN_Y is moved down by
 * MAIN_SHIFT. Then CAPACITY ExtraSlots backed by an ExtraInventoryView are appended, and the index
 * of the first one is stored. Both quickMoveStack hooks depend on that index: the HEAD hook takes
 * over shift-clicks on extra slots, and the RETURN hook handles main and hotbar slots that vanilla
 * left unmoved.
 */
package no.syrifen.simplepleasures.mixin;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ExtraInventoryView;
import no.syrifen.simplepleasures.inventory.ExtraSlot;
import no.syrifen.simplepleasures.inventory.ExtraSlotLayout;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The survival inventory menu gets the 27 extra slots, laid out by {@link ExtraSlotLayout} and appended after
 *  the existing slots; the main inventory and hotbar slots are moved down to make room. Shift-clicks move items
 *  out of the extra slots into the main inventory/hotbar range (indices 9–44), and from that range into the extra
 *  slots when vanilla moved nothing. */
@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends AbstractContainerMenu {
	/**
	 * Stays -1 until the constructor hook runs; both quickMove hooks do nothing while it is
	 * negative.
	 */
	@Unique private int sp$extraStart = -1;
	/**
	 * The end value is exclusive, as moveItemStackTo expects.
	 */
	@Unique private static final int sp$MAIN_START = 9, sp$HOTBAR_END = 45;

	protected InventoryMenuMixin(@Nullable MenuType<?> type, int id) { super(type, id); }

	/**
	 * Argument index 3 of Slot(Container, int, int, int) is the y coordinate. The slot index and x
	 * are left untouched, so only the vertical position moves.
	 */
	@ModifyArg(method = "<init>", index = 3, at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/inventory/Slot;<init>(Lnet/minecraft/world/Container;III)V"))
	private int sp$shiftMainInventory(int y) { return y >= ExtraSlotLayout.VANILLA_MAIN_Y ? y + ExtraSlotLayout.MAIN_SHIFT : y; }

	@Inject(method = "<init>", at = @At("TAIL"))
	private void sp$addExtraSlots(Inventory inventory, boolean active, Player player, CallbackInfo ci) {
		var container = new ExtraInventoryView(player);
		// Read before any extra slot is added, so it equals the first extra index. For example, 46
		// existing slots put the extra slots at 46 through 46 + CAPACITY - 1.
		this.sp$extraStart = this.slots.size();
		for (int i = 0; i < ExtraInventory.CAPACITY; i++) {
			this.addSlot(new ExtraSlot(container, i, ExtraSlotLayout.slotX(i), ExtraSlotLayout.slotY(i)));
		}
	}

	@Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
	private void sp$quickMoveFromExtra(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
		if (this.sp$extraStart < 0 || index < this.sp$extraStart) return;
		Slot slot = this.slots.get(index);
		// Returning EMPTY cancels vanilla handling and reports that nothing moved.
		if (!slot.hasItem()) { cir.setReturnValue(ItemStack.EMPTY); return; }
		var stack = slot.getItem();
		var copy = stack.copy();
		// moveItemStackTo shrinks the stack in place and returns false only when nothing moved at
		// all.
		if (!this.moveItemStackTo(stack, sp$MAIN_START, sp$HOTBAR_END, false)) {
			cir.setReturnValue(ItemStack.EMPTY);
			return;
		}
		// A fully moved stack empties the slot through setByPlayer, with the copy as the previous
		// contents. A partial move only marks the slot changed.
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY, copy);
		else slot.setChanged();
		// The copy holds the contents before the move; a non-empty result tells the caller
		// something moved.
		cir.setReturnValue(copy);
	}

	@Inject(method = "quickMoveStack", at = @At("RETURN"), cancellable = true)
	private void sp$quickMoveIntoExtra(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
		// Acts only when vanilla returned EMPTY, meaning it moved nothing, and only for main or
		// hotbar indices.
		if (this.sp$extraStart < 0 || !cir.getReturnValue().isEmpty() || index < sp$MAIN_START || index >= sp$HOTBAR_END) return;
		Slot slot = this.slots.get(index);
		if (!slot.hasItem()) return;
		var stack = slot.getItem();
		var copy = stack.copy();
		// The target range is exactly the appended extra slots.
		if (!this.moveItemStackTo(stack, this.sp$extraStart, this.sp$extraStart + ExtraInventory.CAPACITY, false)) return;
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY, copy);
		else slot.setChanged();
		cir.setReturnValue(copy);
	}
}
