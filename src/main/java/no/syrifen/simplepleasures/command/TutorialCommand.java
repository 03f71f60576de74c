package no.syrifen.simplepleasures.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.BiPredicate;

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
														.executes(ctx -> step(ctx, Tutorials::grant,
																"simplepleasures.tutorial.granted", "simplepleasures.tutorial.already")))))
								.then(Commands.literal("reset")
										.then(Commands.argument("player", EntityArgument.player())
												.then(Commands.argument("key", StringArgumentType.word())
														.executes(ctx -> step(ctx, Tutorials::reset,
																"simplepleasures.tutorial.reset", "simplepleasures.tutorial.not_done")))))
								.then(Commands.literal("reset_all")
										.then(Commands.argument("player", EntityArgument.player())
												.executes(TutorialCommand::resetAll))))
		);
	}

	/**
	 * Runs {@code action} on the player's step and answers with {@code changedKey} when it changed
	 * something (broadcast to admins), else with {@code unchangedKey}.
	 */
	private static int step(CommandContext<CommandSourceStack> ctx, BiPredicate<ServerPlayer, String> action,
			String changedKey, String unchangedKey) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
		String key = StringArgumentType.getString(ctx, "key");
		boolean changed = action.test(player, key);
		ctx.getSource().sendSuccess(() -> Component.translatable(changed ? changedKey : unchangedKey,
				key, player.getDisplayName()), changed);
		return changed ? 1 : 0;
	}

	private static int resetAll(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
		Tutorials.resetAll(player);
		ctx.getSource().sendSuccess(() -> Component.translatable("simplepleasures.tutorial.reset_all",
				player.getDisplayName()), true);
		return 1;
	}
}
