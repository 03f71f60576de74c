/*
 * After the enchantment menu is built, its player is stored in a field; each later
 * getEnchantmentList result is filtered against that player. The constructor hook has to run
 * first, because getEnchantmentList receives no player. The stored player is the only state the
 * two hooks share.
 */
package no.syrifen.simplepleasures.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.neoforged.fml.ModList;

import no.syrifen.simplepleasures.mastery.MasteryEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** On the server, with puffish_skills loaded, the enchantment table leaves out enchantments the player may not
 *  obtain yet according to {@link MasteryEnchantments#mayObtain}. */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin {
	/**
	 * Set only by the three-argument constructor hook. It stays null for a menu built any other
	 * way, and then the filter does nothing.
	 */
	@Unique private Player simplepleasures$player;

	@Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
	private void simplepleasures$rememberPlayer(int containerId, Inventory inventory,
			ContainerLevelAccess access, CallbackInfo ci) {
		this.simplepleasures$player = inventory.player;
	}

	@Inject(method = "getEnchantmentList", at = @At("RETURN"), cancellable = true)
	private void simplepleasures$filterMastery(RegistryAccess registryAccess, ItemStack stack,
			int slot, int cost, CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
		Player player = this.simplepleasures$player;
		// Filtering needs a player, the server side and the puffish_skills mod loaded; otherwise
		// the list is returned as it was produced.
		if (player == null || player.level().isClientSide || !ModList.get().isLoaded("puffish_skills")) return;
		List<EnchantmentInstance> offers = cir.getReturnValue();
		// Fast path: when every offer passes mayObtain, nothing is replaced and no list is
		// allocated.
		if (offers.stream().allMatch(o -> MasteryEnchantments.mayObtain(player, o.enchantment))) return;
		// The removal works on a copy, so the list the method produced is never changed in place.
		// For example, offers [A, B, C] with B refused give a new list [A, C].
		List<EnchantmentInstance> kept = new ArrayList<>(offers);
		kept.removeIf(o -> !MasteryEnchantments.mayObtain(player, o.enchantment));
		cir.setReturnValue(kept);
	}
}
