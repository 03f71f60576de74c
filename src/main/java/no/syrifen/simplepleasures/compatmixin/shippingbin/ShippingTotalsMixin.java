/*
 * sellItems passes through three hooks in order: the player lookup and trade.output() are
 * redirected only to record their results in static fields, and the message arguments then use
 * them. The sale message's total is recomputed as whole input batches sold times the output count
 * scaled by both multipliers. The fields are static and shared by all calls.
 */
package no.syrifen.simplepleasures.compatmixin.shippingbin;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

import tfar.shippingbin.init.ModAttributes;
import tfar.shippingbin.trades.Trade;

// Captures the selling player and the current trade, then rewrites the total shown in the sale message
// from the number of completed trades and the player's sell multipliers.
@Mixin(targets = "tfar.shippingbin.ShippingBin", remap = false)
public abstract class ShippingTotalsMixin {

	@Unique private static ServerPlayer sp$player;
	@Unique private static Trade sp$trade;

	@Redirect(method = "sellItems", require = 1,
			at = @At(value = "INVOKE", target = "Lnet/minecraft/server/players/PlayerList;getPlayer(Ljava/util/UUID;)Lnet/minecraft/server/level/ServerPlayer;"))
	private static ServerPlayer player(PlayerList list, UUID id) {
		// The assignment returns the same player, so sellItems sees the normal lookup result.
		return sp$player = list.getPlayer(id);
	}

	@Redirect(method = "sellItems", require = 1,
			at = @At(value = "INVOKE", target = "Ltfar/shippingbin/trades/Trade;output()Lnet/minecraft/world/item/ItemStack;"))
	private static ItemStack output(Trade trade) {
		// Recorded before delegating; the returned stack is unchanged.
		sp$trade = trade;
		return trade.output();
	}

	// args[0] is the sold amount, args[2] the total
	@ModifyArg(method = "sellItems", require = 1,
			at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/Component;translatable(Ljava/lang/String;[Ljava/lang/Object;)Lnet/minecraft/network/chat/MutableComponent;"), index = 1)
	private static Object[] total(Object[] args) {
		// Leaves the message untouched unless a player and trade were captured and the arguments
		// match the four-entry form with an Integer amount first.
		if (sp$player == null || sp$trade == null || args.length != 4 || !(args[0] instanceof Integer sold)) return args;
		double base = sp$player.getAttribute(ModAttributes.SELL_MULTIPLIER).getValue();
		Optional<Holder<Attribute>> attribute = sp$trade.attribute();
		// Falls back to a factor of 1.0 when the trade has no attribute or the player lacks it.
		double extra = attribute.isPresent() && sp$player.getAttribute(attribute.get()) != null
				? sp$player.getAttribute(attribute.get()).getValue() : 1.0D;
		// Integer division drops partial batches, and the cast truncates the scaled output: sold
		// 32, input 16, output 1, base 1.5, extra 2 gives 2 * (int) 3.0 = 6; sold 20 with the same
		// trade gives 1 * 3 = 3.
		args[2] = sold / sp$trade.input().count() * (int) (sp$trade.output().getCount() * base * extra);
		return args;
	}
}
