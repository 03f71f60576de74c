package no.syrifen.simplepleasures.mining;

import harmonised.pmmo.api.APIUtils;

import java.util.ArrayDeque;
import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;

/** Vein Miner — breaking an ore with a pickaxe at mining level 9 or higher also breaks the connected ore
 *  around it, up to {@link #LIMIT} blocks including the first one.
 *
 *  Sneaking, creative and spectator players and fake players are left alone. The sweep runs as a server task
 *  after the triggering break, and each further block goes through its own break, so only a break that actually
 *  lands continues the vein. Ancient debris is not in the {@code c:ores} tag and is listed explicitly. */
public final class VeinMining {
	public static final int LIMIT = 50;

	private static final TagKey<Block> ORES = TagKey.create(Registries.BLOCK, ResourceLocation.parse("c:ores"));

	private VeinMining() {}

	public static void register(IEventBus bus) {
		// LOW priority with receiveCanceled false. A listener that runs later can still cancel the
		// event, which is why the queued task checks isCanceled.
		bus.addListener(EventPriority.LOW, false, BlockEvent.BreakEvent.class, VeinMining::onBreak);
	}

	/** What the ability will walk at all: blocks in {@code c:ores}, plus ancient debris. */
	public static boolean eligible(BlockState state) {
		return state.is(ORES) || state.is(Blocks.ANCIENT_DEBRIS);
	}

	public static boolean qualifies(ServerPlayer player, BlockState state) {
		// An active action means this break came from a sweep. Bailing here stops each swept block
		// from starting its own vein.
		return !MultiBlockAction.active() && !(player instanceof FakePlayer) && !player.isCreative()
				&& !player.isSpectator() && !player.isShiftKeyDown()
				&& eligible(state)
				&& player.getMainHandItem().canPerformAction(ItemAbilities.PICKAXE_DIG)
				&& player.getMainHandItem().isCorrectToolForDrops(state)
				&& APIUtils.getLevel("mining", player) >= 9L;
	}

	/** Same material (any shared ore tag) or the very same ore block. */
	public static boolean matches(BlockState origin, BlockState next) {
		if (!eligible(next)) return false;
		if (next.is(origin.getBlock())) return true;
		// Two different ore blocks still mine as one vein when they share a c:ores/* tag.
		return origin.getTags().anyMatch(tag -> tag.location().getNamespace().equals("c")
				&& tag.location().getPath().startsWith("ores/") && next.is(tag));
	}

	/** Queues the sweep on the server so it runs after the triggering break has finished. */
	private static void onBreak(BlockEvent.BreakEvent event) {
		if (!(event.getPlayer() instanceof ServerPlayer player) || !qualifies(player, event.getState())
				|| !(event.getLevel() instanceof ServerLevel level)) return;
		// The event position is copied because the task reads it later.
		BlockPos center = event.getPos().immutable();
		BlockState origin = event.getState();
		// The held stack is kept so the task can check by identity that the same tool is still in
		// hand.
		ItemStack tool = player.getMainHandItem();
		// The task is queued rather than run here because the triggering block is still in place
		// while the event fires.
		level.getServer().tell(new TickTask(
				level.getServer().getTickCount(), () -> {
					// Nothing to sweep when the trigger was cancelled or didn't consume the block.
					// The tool may have broken in the meantime; continuing would walk the vein barehanded.
					if (event.isCanceled() || player.isRemoved() || player.level() != level
							|| player.getMainHandItem() != tool || tool.isEmpty() || level.getBlockState(center).is(origin.getBlock())) return;
					breakVein(player, center, origin);
				}));
	}

	/** Breaks the ore connected to {@code center}, walking outward through blocks that were actually broken. */
	public static void breakVein(ServerPlayer player, BlockPos center, BlockState origin) {
		if (MultiBlockAction.active()) return;
		ArrayDeque<BlockPos> frontier = new ArrayDeque<>();
		HashSet<BlockPos> seen = new HashSet<>();
		// Marking the centre as seen keeps the walk from coming back to it.
		seen.add(center);
		// Only the six face neighbours are walked, so ore touching only at an edge or corner is
		// not part of the vein.
		for (Direction d : Direction.values()) frontier.add(center.relative(d));
		try (MultiBlockAction action = new MultiBlockAction(player, "mining", LIMIT)) {
			// The walk stops when the frontier is empty or the action reaches its limit or loses
			// its tool or player.
			while (!frontier.isEmpty() && action.canContinue()) {
				BlockPos pos = frontier.removeFirst();
				// seen.add both tests and marks a position, so a position rejected once is never
				// tried again. hasChunkAt keeps the walk to loaded chunks.
				if (!seen.add(pos) || !player.serverLevel().hasChunkAt(pos)
						|| !matches(origin, player.level().getBlockState(pos))) continue;
				if (!action.breakNext(pos)) continue; // connectivity is only through blocks we broke
				for (Direction d : Direction.values()) frontier.addLast(pos.relative(d));
			}
		}
	}
}
