/*
 * Adds an inventory branch under the same permission-gated /simplepleasures root and maps each
 * subcommand onto ExtraInventoryManager or the player's ExtraInventory data. Amount arguments are
 * bounded by ExtraInventory.CAPACITY, omitted amounts fall back to the configured default grant,
 * and remove reuses add with a negated amount. Each command that takes targets first applies its
 * change to every selected player and then calls feedback. feedback reads the resulting slot count
 * back from the manager, so it must run after the changes.
 */
package no.syrifen.simplepleasures.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.inventory.ExtraInventory;
import no.syrifen.simplepleasures.inventory.ExtraInventoryManager;

/**
 * {@code /simplepleasures inventory} – read and manage the extra inventory.
 *
 * <ul>
 *   <li>{@code get <player>} – show the unlocked slots of {@code player}, the maximum and the number of grant keys.</li>
 *   <li>{@code add <targets> [<amount>]} – grant {@code amount} more slots (default from the config).</li>
 *   <li>{@code remove <targets> <amount>} – take {@code amount} slots back.</li>
 *   <li>{@code set <targets> <amount>} – set the number of unlocked slots directly.</li>
 *   <li>{@code reset <targets>} – reset the extra inventory data.</li>
 *   <li>{@code grant <targets> <key> [<amount>]} – like {@code add}, but remembers {@code key} so the
 *       same grant can never be applied twice.</li>
 * </ul>
 */
public final class InventoryCommand {
	private InventoryCommand() {
	}

	public static void register(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Amounts omitted from add and grant are read from ProgressionConfig each time the command
		// runs. That default is not held to the 1..CAPACITY range the explicit argument enforces.
		// remove takes a positive amount and hands add its negation, so remove 3 calls add with
		// -3. Only set accepts 0.
		dispatcher.register(
				Commands.literal("simplepleasures")
						.requires(source -> source.hasPermission(2))
						.then(Commands.literal("inventory")

								// /simplepleasures inventory get <player>
								.then(Commands.literal("get")
										.then(Commands.argument("player", EntityArgument.player())
												.executes(ctx -> get(ctx, EntityArgument.getPlayer(ctx, "player"))))
								)

								// /simplepleasures inventory add <targets> [<amount>]
								.then(Commands.literal("add")
										.then(Commands.argument("targets", EntityArgument.players())
												.executes(ctx -> add(ctx, ProgressionConfig.DEFAULT_GRANT_AMOUNT.get()))
												.then(Commands.argument("amount", IntegerArgumentType.integer(1, ExtraInventory.CAPACITY))
														.executes(ctx -> add(ctx, IntegerArgumentType.getInteger(ctx, "amount"))))
										)
								)

								// /simplepleasures inventory remove <targets> <amount>
								.then(Commands.literal("remove")
										.then(Commands.argument("targets", EntityArgument.players())
												.then(Commands.argument("amount", IntegerArgumentType.integer(1, ExtraInventory.CAPACITY))
														.executes(ctx -> add(ctx, -IntegerArgumentType.getInteger(ctx, "amount"))))
										)
								)

								// /simplepleasures inventory set <targets> <amount>
								.then(Commands.literal("set")
										.then(Commands.argument("targets", EntityArgument.players())
												.then(Commands.argument("amount", IntegerArgumentType.integer(0, ExtraInventory.CAPACITY))
														.executes(ctx -> set(ctx, IntegerArgumentType.getInteger(ctx, "amount"))))
										)
								)

								// /simplepleasures inventory reset <targets>
								.then(Commands.literal("reset")
										.then(Commands.argument("targets", EntityArgument.players())
												.executes(InventoryCommand::reset))
								)

								// /simplepleasures inventory grant <targets> <key> [<amount>]
								.then(Commands.literal("grant")
										.then(Commands.argument("targets", EntityArgument.players())
												.then(Commands.argument("key", StringArgumentType.word())
														.executes(ctx -> grant(ctx, ProgressionConfig.DEFAULT_GRANT_AMOUNT.get()))
														.then(Commands.argument("amount", IntegerArgumentType.integer(1, ExtraInventory.CAPACITY))
																.executes(ctx -> grant(ctx, IntegerArgumentType.getInteger(ctx, "amount"))))
										)
								)
						))
		);
	}

	// ------------------------------------------------------------------ commands

	private static int get(CommandContext<CommandSourceStack> ctx, ServerPlayer player) {
		// Reports unlocked slots, the maximum and the number of recorded grant keys. The unlocked
		// count also serves as the command's numeric result.
		ExtraInventory data = ExtraInventoryManager.get(player);
		ctx.getSource().sendSuccess(() -> Component.translatable("simplepleasures.command.get",
				player.getDisplayName(), data.unlocked(), ExtraInventory.maxSlots(), data.grantKeys().size()), false);
		return data.unlocked();
	}

	/**
	 * Serves both add and remove, where remove passes a negative amount. Returns the number of
	 * targets rather than the number of slots changed.
	 */
	private static int add(CommandContext<CommandSourceStack> ctx, int amount) throws CommandSyntaxException {
		Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
		for (ServerPlayer player : targets) {
			ExtraInventoryManager.add(player, amount, true);
		}
		feedback(ctx, targets);
		return targets.size();
	}

	private static int set(CommandContext<CommandSourceStack> ctx, int amount) throws CommandSyntaxException {
		Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
		for (ServerPlayer player : targets) {
			ExtraInventoryManager.setUnlocked(player, amount, true);
		}
		feedback(ctx, targets);
		return targets.size();
	}

	private static int reset(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
		for (ServerPlayer player : targets) {
			ExtraInventory data = ExtraInventoryManager.get(player);
			// The count before the reset is captured so afterChange can compare old and new
			// values. reset passes false as the last flag, where add and set pass true.
			int before = data.unlocked();
			data.reset();
			ExtraInventoryManager.afterChange(player, before, data.unlocked(), false);
		}
		feedback(ctx, targets);
		return targets.size();
	}

	private static int grant(CommandContext<CommandSourceStack> ctx, int amount) throws CommandSyntaxException {
		Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
		String key = StringArgumentType.getString(ctx, "key");
		int granted = 0;
		for (ServerPlayer player : targets) {
			// addGrantKey returns false when this key is already recorded for the player. In that
			// case no slots are added and a duplicate notice is sent instead. Otherwise the key is
			// recorded before the slots are added.
			if (ExtraInventoryManager.get(player).addGrantKey(key)) {
				ExtraInventoryManager.add(player, amount, true);
				granted++;
			} else {
				ctx.getSource().sendSuccess(() -> Component.translatable("simplepleasures.command.grant.duplicate",
						player.getDisplayName(), key), false);
			}
		}
		// feedback is skipped only when no target received the grant. When some did, it still
		// reports over all targets, including those that hit duplicates. The result counts only
		// the players actually granted.
		if (granted > 0) {
			feedback(ctx, targets);
		}
		return granted;
	}

	private static void feedback(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets) {
		// A single target gets its resulting unlocked and maximum counts in the message; several
		// targets get only a player count. Both messages are broadcast to operators.
		if (targets.size() == 1) {
			ServerPlayer player = targets.iterator().next();
			int unlocked = ExtraInventoryManager.get(player).unlocked();
			ctx.getSource().sendSuccess(() -> Component.translatable("simplepleasures.command.changed.single",
					player.getDisplayName(), unlocked, ExtraInventory.maxSlots()), true);
		} else {
			ctx.getSource().sendSuccess(() -> Component.translatable(
					"simplepleasures.command.changed.multiple", targets.size()), true);
		}
	}
}
