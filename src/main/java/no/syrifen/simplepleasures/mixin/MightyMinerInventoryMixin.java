package no.syrifen.simplepleasures.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import no.syrifen.simplepleasures.mastery.MightyMiner;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/** The player inventory's per-item stack limit is decided by {@link MightyMiner#inventoryLimit}, starting from
 *  the usual limit (the smaller of the container's and the item's maximum). */
@Mixin(Inventory.class)
public abstract class MightyMinerInventoryMixin implements Container {
	@Shadow @Final public Player player;

	@Override
	public int getMaxStackSize(ItemStack stack) {
		// The starting value is the smaller of the two maxima. With a container limit of 64 and an
		// item maximum of 16 it is 16, which MightyMiner may then change.
		return MightyMiner.inventoryLimit(this.player, stack,
				Math.min(this.getMaxStackSize(), stack.getMaxStackSize()));
	}
}
