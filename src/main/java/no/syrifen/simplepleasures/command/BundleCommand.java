/*
 * Registers the player-facing /bundles tree and an admin bundle branch under /simplepleasures, and
 * turns each command into chat output or a BundleService call. Bundle ids arrive as
 * resource-location arguments, with suggestions taken from the keys of Bundles.all(). The list,
 * info and complete commands resolve ids through the bundle helper, which reports unknown ids;
 * claim and reset pass the raw id straight to BundleService. Player commands only read completion
 * and unlock state, while admin commands change a target player's state and broadcast the
 * confirmation.
 */
package no.syrifen.simplepleasures.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import no.syrifen.simplepleasures.bundle.BundleDefinition;
import no.syrifen.simplepleasures.bundle.BundleService;
import no.syrifen.simplepleasures.bundle.Bundles;

/**
 * {@code /bundles} for players and {@code /simplepleasures bundle} for admins.
 *
 * <ul>
 *   <li>{@code /bundles list} – every bundle, grouped by category, locked and
 *       completed ones shown with status icons; clicking a name opens its info.</li>
 *   <li>{@code /bundles info <bundle>} – whether it is completed, what is in it
 *       and how much you have of each item.</li>
 *   <li>{@code /simplepleasures bundle complete <player> <bundle> [quest]} – mark
 *       a bundle completed for a player; with {@code quest}, items are not given.</li>
 *   <li>{@code /simplepleasures bundle claim <player> <bundle>} – claim the reward
 *       of a bundle for a player.</li>
 *   <li>{@code /simplepleasures bundle reset <player> <bundle>} / {@code reset_all}
 *       – undo.</li>
 * </ul>
 */
public final class BundleCommand {
	private BundleCommand() {
	}

	/**
	 * Suggestions are rebuilt from Bundles.all() on every request, so tab completion follows the
	 * bundles registered at that moment. They only suggest: ResourceLocationArgument still accepts
	 * any id.
	 */
	private static final SuggestionProvider<CommandSourceStack> BUNDLES =
			(ctx, builder) -> SharedSuggestionProvider.suggestResource(Bundles.all().keySet(), builder);

	public static void register(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(
				Commands.literal("bundles")
						.then(Commands.literal("list").executes(BundleCommand::list))
						.then(Commands.literal("info")
								.then(Commands.argument("bundle", ResourceLocationArgument.id()).suggests(BUNDLES)
										.executes(BundleCommand::info)))
		);

		// The whole simplepleasures literal requires permission level 2. Under complete, stopping
		// at <bundle> runs adminComplete with giveItems true, and the trailing quest literal
		// passes false. claim returns 1 when BundleService.claimReward reports success and 0
		// otherwise, and sends no message of its own.
		dispatcher.register(
				Commands.literal("simplepleasures").requires(s -> s.hasPermission(2))
						.then(Commands.literal("bundle")
								.then(Commands.literal("complete")
										.then(Commands.argument("player", EntityArgument.player())
												.then(Commands.argument("bundle", ResourceLocationArgument.id()).suggests(BUNDLES)
														.executes(ctx -> adminComplete(ctx, true))
														.then(Commands.literal("quest")
																.executes(ctx -> adminComplete(ctx, false))))))
								.then(Commands.literal("claim")
										.then(Commands.argument("player", EntityArgument.player())
												.then(Commands.argument("bundle", ResourceLocationArgument.id()).suggests(BUNDLES)
														.executes(ctx -> BundleService.claimReward(
																EntityArgument.getPlayer(ctx, "player"),
																ResourceLocationArgument.getId(ctx, "bundle")) ? 1 : 0))))
								.then(Commands.literal("reset")
										.then(Commands.argument("player", EntityArgument.player())
												.then(Commands.argument("bundle", ResourceLocationArgument.id()).suggests(BUNDLES)
														.executes(BundleCommand::adminReset))))
								.then(Commands.literal("reset_all")
										.then(Commands.argument("player", EntityArgument.player())
												.executes(BundleCommand::adminResetAll))))
		);
	}

	/**
	 * When the id is unknown, sends the translated failure and returns null. Callers must stop and
	 * return 0 on null, because nothing else is reported.
	 */
	private static BundleDefinition bundle(CommandContext<CommandSourceStack> ctx, ResourceLocation id) {
		BundleDefinition def = Bundles.get(id);
		if (def == null) {
			ctx.getSource().sendFailure(Component.translatable("simplepleasures.bundle.unknown", id.toString()));
		}
		return def;
	}

	// ------------------------------------------------------------------ players

	private static int list(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = ctx.getSource().getPlayerOrException();
		// A header is sent whenever the category differs from the previous entry's. Grouping
		// therefore depends on Bundles.all() iterating bundles of one category next to each other;
		// interleaved categories print the same header again. Starting at null makes the first
		// entry always print its header.
		String category = null;
		for (var e : Bundles.all().entrySet()) {
			BundleDefinition def = e.getValue();
			if (!def.category().equals(category)) {
				category = def.category();
				// Copied into an effectively final local because category is reassigned and the
				// lambda cannot capture it.
				String cat = category;
				ctx.getSource().sendSuccess(() -> Component.translatableWithFallback(
						"simplepleasures.bundle.category." + cat, cat)
						.withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
			}
			boolean done = BundleService.progress(player).isComplete(e.getKey());
			boolean open = BundleService.isUnlocked(player, def);
			// Completion outranks unlock state: a completed bundle shows a green tick even if
			// locked, an unlocked one a white ring, and otherwise a dark-gray lock. Clicking the
			// name runs /bundles info with this entry's id.
			MutableComponent line = Component.literal(done ? " ✔ " : (open ? " ○ " : " 🔒 "))
					.withStyle(done ? ChatFormatting.GREEN : (open ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY))
					.append(def.displayName().copy().withStyle(Style.EMPTY
							.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bundles info " + e.getKey()))
							.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
									Component.translatable("simplepleasures.bundle.click_info")))));
			ctx.getSource().sendSuccess(() -> line, false);
		}
		// The command result is the total number of bundles, not how many are completed.
		return Bundles.all().size();
	}

	private static int info(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = ctx.getSource().getPlayerOrException();
		ResourceLocation id = ResourceLocationArgument.getId(ctx, "bundle");
		BundleDefinition def = bundle(ctx, id);
		if (def == null) {
			return 0;
		}
		boolean done = BundleService.progress(player).isComplete(id);
		ctx.getSource().sendSuccess(() -> def.displayName().copy()
				.withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
				.append(done ? Component.literal(" ✔").withStyle(ChatFormatting.GREEN) : Component.empty()), false);
		// The description is used as a translation key and falls back to its own text when no
		// translation exists. An empty description skips the line.
		if (!def.description().isEmpty()) {
			ctx.getSource().sendSuccess(() -> Component.translatableWithFallback(def.description(), def.description())
					.withStyle(ChatFormatting.GRAY), false);
		}
		// Each requirement shows owned against required, with the owned count capped at the
		// requirement. Having 10 of a 4-item requirement prints a tick and (4/4); having 2 prints
		// a cross and (2/4).
		for (var r : def.items()) {
			int have = BundleService.have(player, r);
			boolean ok = have >= r.count();
			ctx.getSource().sendSuccess(() -> Component.literal(ok ? " ✔ " : " ✘ ")
					.withStyle(ok ? ChatFormatting.GREEN : ChatFormatting.RED)
					.append(r.describe())
					.append(Component.literal("  (" + Math.min(have, r.count()) + "/" + r.count() + ")")
							.withStyle(ChatFormatting.GRAY)), false);
		}
		return 1;
	}

	// -------------------------------------------------------------------- admin

	private static int adminComplete(CommandContext<CommandSourceStack> ctx, boolean giveItems) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
		ResourceLocation id = ResourceLocationArgument.getId(ctx, "bundle");
		BundleDefinition def = bundle(ctx, id);
		if (def == null) {
			return 0;
		}
		BundleService.complete(player, id, def, giveItems);
		// Passing true also broadcasts the confirmation to other operators.
		ctx.getSource().sendSuccess(() -> Component.translatable("simplepleasures.bundle.admin.completed",
				id.toString(), player.getDisplayName()), true);
		return 1;
	}

	private static int adminReset(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
		ResourceLocation id = ResourceLocationArgument.getId(ctx, "bundle");
		// reset skips the bundle lookup, so any id reaches BundleService.reset and the success
		// message is sent regardless.
		BundleService.reset(player, id);
		ctx.getSource().sendSuccess(() -> Component.translatable("simplepleasures.bundle.admin.reset",
				id.toString(), player.getDisplayName()), true);
		return 1;
	}

	private static int adminResetAll(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
		ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
		// Delegates to BundleService.resetAll; the result is 1 for the single target player.
		BundleService.resetAll(player);
		ctx.getSource().sendSuccess(() -> Component.translatable("simplepleasures.bundle.admin.reset_all",
				player.getDisplayName()), true);
		return 1;
	}
}
