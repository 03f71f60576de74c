/*
 * Hooks the player inventory on two paths. After add returns on the server, any count left in the
 * stack is offered to the extra inventory attachment. After dropAll, every non-empty extra slot is
 * cleared and its stack dropped, unless it carries the prevent-equipment-drop effect.
 */
package no.syrifen.simplepleasures.mixin;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ModAttachments;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** On the server, whatever the regular inventory could not take is sent into the extra inventory. When the
 *  inventory drops everything, the extra inventory is emptied too; items with the prevent-equipment-drop
 *  effect are removed without being dropped. */
@Mixin(Inventory.class)
public abstract class InventoryMixin {
	@Shadow @Final public Player player;

	@Inject(method = "add(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("RETURN"), cancellable = true)
	private void sp$overflowIntoExtra(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
		if (stack.isEmpty() || this.player.level().isClientSide) return;
		// Insert shrinks the stack in place. For example, 64 before and 20 after means 44 were
		// taken, so add now reports true.
		int before = stack.getCount();
		this.player.getData(ModAttachments.EXTRA_INVENTORY).insert(stack, this.player);
		// If nothing was taken, vanilla's own return value stands.
		if (stack.getCount() < before) cir.setReturnValue(true);
	}

	@Inject(method = "dropAll", at = @At("TAIL"))
	private void sp$dropExtra(CallbackInfo ci) {
		ExtraInventory extra = this.player.getData(ModAttachments.EXTRA_INVENTORY);
		for (int i = 0; i < ExtraInventory.CAPACITY; i++) {
			ItemStack stack = extra.getItem(i);
			if (!stack.isEmpty()) {
				// The slot is emptied before the drop, so the stack never sits in both the extra
				// inventory and the world. Prevent-equipment-drop items are only cleared.
				extra.setItem(i, ItemStack.EMPTY);
				if (!EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)) this.player.drop(stack, true, false);
			}
		}
	}
}
