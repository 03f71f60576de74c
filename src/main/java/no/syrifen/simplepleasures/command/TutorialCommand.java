package no.syrifen.simplepleasures.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import no.syrifen.simplepleasures.tutorial.Tutorials;

/**
 * {@code /simplepleasures tutorial} for admins.
 *
 * <ul>
 *   <li>{@code /simplepleasures tutorial grant <player> <key>} – complete a step for a player.</li>
 *   <li>{@code /simplepleasures tutorial reset <player> <key>} – undo one step.</li>
 *   <li>{@code /simplepleasures tutorial reset_all <player>} – undo every step.</li>
 * </ul>
 */
public final class TutorialCommand {
	private TutorialCommand() {
	}

	public static void register(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Same root and permission check as InventoryCommand and BundleCommand.
		dispatcher.register(
				Commands.literal("simplepleasures").requires(s -> s.hasPermission(2))
						.then(Commands.literal("tutorial")
								.then(Commands.literal("grant")
										.then(Commands.argument("player", EntityArgument.player())
												.then(Commands.argument("key", StringArgumentType.word())
														.executes(TutorialCommand::grant))))
								.then(Commands.literal("reset")
										.then(Commands.argument("player", EntityArgument.player())
												.then(Commands.argument("key", StringArgumentType.word())
														.executes(TutorialCommand::reset))))
								.then(Commands.literal("reset_all")
										.then(Commands.argument("player", EntityArgument.player())
												.executes(TutorialCommand::resetAll))))
		);
	}

	private static int grant(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
		String key = StringArgumentType.getString(ctx, "key");
		boolean first = Tutorials.grant(player, key);
		ctx.getSource().sendSuccess(() -> Component.translatable(
				first ? "simplepleasures.tutorial.granted" : "simplepleasures.tutorial.already",
				key, player.getDisplayName()), first);
		return first ? 1 : 0;
	}

	private static int reset(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
		String key = StringArgumentType.getString(ctx, "key");
		boolean undone = Tutorials.reset(player, key);
		ctx.getSource().sendSuccess(() -> Component.translatable(
				undone ? "simplepleasures.tutorial.reset" : "simplepleasures.tutorial.not_done",
				key, player.getDisplayName()), undone);
		return undone ? 1 : 0;
	}

	private static int resetAll(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
		Tutorials.resetAll(player);
		ctx.getSource().sendSuccess(() -> Component.translatable("simplepleasures.tutorial.reset_all",
				player.getDisplayName()), true);
		return 1;
	}
}
