/*
 * giveRewards brackets the work: its start records the fisher in a static field and its return
 * clears it. getTreasureChestLoot rescales its list through TreasureBalance only while that field
 * is set, meaning only for loot built inside giveRewards. Golden chests are cleared at the start
 * of giveRewards and again when the minigame starts if the fishing level is 0 to 8.
 */
package no.syrifen.simplepleasures.compatmixin.stardew_fishing;

import com.bonker.stardewfishing.server.data.FishingHookAttachment;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import no.syrifen.simplepleasures.compat.Pmmo;
import no.syrifen.simplepleasures.compat.TreasureBalance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Ties treasure chest loot and golden chests to the player's fishing level. Golden chests stay locked
// below fishing level 9; a negative level leaves them as they are.
@Mixin(targets = "com.bonker.stardewfishing.common.FishingHookLogic", remap = false)
public abstract class TreasureProgressionMixin {

	@Unique private static ServerPlayer sp$fisher;

	@Inject(method = "giveRewards", at = @At("HEAD"), require = 1)
	private static void begin(ServerPlayer fisher, double fishingAccuracy, boolean treasure, ItemStack tool, CallbackInfo ci) {
		sp$fisher = fisher;
		long skill = Pmmo.level(fisher, "fishing");
		// The hook may already be gone, so the attachment is only touched when fisher.fishing is
		// non-null.
		if (fisher.fishing != null && skill >= 0 && skill < 9) {
			FishingHookAttachment.get(fisher.fishing).setGoldenChest(false);
		}
	}

	@Inject(method = "giveRewards", at = @At("RETURN"), require = 1)
	private static void end(ServerPlayer fisher, double fishingAccuracy, boolean treasure, ItemStack tool, CallbackInfo ci) {
		// Cleared so later getTreasureChestLoot calls outside giveRewards are left unbalanced.
		sp$fisher = null;
	}

	@Inject(method = "getTreasureChestLoot", at = @At("RETURN"), require = 1)
	private static void balance(ServerLevel level, boolean golden, CallbackInfoReturnable<List<ItemStack>> returned) {
		// The third argument is true only in the Nether dimension.
		if (sp$fisher != null) TreasureBalance.apply(returned.getReturnValue(),
				Pmmo.level(sp$fisher, "fishing"), level.dimension() == Level.NETHER);
	}

	@Redirect(method = "startStardewMinigame", require = 1,
			at = @At(value = "INVOKE", target = "Lcom/bonker/stardewfishing/server/data/FishingHookAttachment;setGoldenChest(Z)V"))
	private static void gateGolden(FishingHookAttachment data, boolean treasured, ServerPlayer fisher) {
		long skill = Pmmo.level(fisher, "fishing");
		// Level 5 forces false; level 9 or above, or any negative level, passes the original
		// treasured value through.
		data.setGoldenChest(treasured && (skill < 0 || skill >= 9));
	}
}
