package no.syrifen.simplepleasures.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

import no.syrifen.simplepleasures.compat.ContainerTransferCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Once a shift-click in a container menu ends, what stayed in the source slot goes to the extra slots. */
@Mixin(AbstractContainerMenu.class)
public abstract class ContainerQuickMoveMixin {
	@Inject(method = "clicked", at = @At("TAIL"))
	private void sp$afterQuickMove(int slotId, int button, ClickType clickType, Player player, CallbackInfo ci) {
		if (clickType == ClickType.QUICK_MOVE && ContainerTransferCompat.hasExtraSlots(player))
			ContainerTransferCompat.afterQuickMove((AbstractContainerMenu) (Object) this, slotId, player);
	}
}
