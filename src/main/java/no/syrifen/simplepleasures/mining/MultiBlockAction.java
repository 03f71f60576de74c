package no.syrifen.simplepleasures.mining;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** A server-driven breaking action: breaks several blocks as if by the player, each through the normal
 *  game-mode pipeline. XP awards raised while a block is being broken are collected and paid out only if
 *  that break succeeds. Only one action may be active per thread at a time. */
public final class MultiBlockAction implements AutoCloseable {
	public final ServerPlayer player;
	public final String skill;
	private static final ThreadLocal<MultiBlockAction> CURRENT = new ThreadLocal<>();
	private final ItemStack tool;
	private final int limit;
	private int broken = 1; // counts the triggering break
	private boolean collecting;
	private final List<Runnable> awards = new ArrayList<>();

	public MultiBlockAction(ServerPlayer player, String skill, int limit) {
		// Only one action may exist per thread. close() must run, for example through
		// try-with-resources, or every later constructor on this thread throws.
		if (active()) throw new IllegalStateException("Nested multi-block action");
		this.player = player;
		this.skill = skill;
		// The stack is captured once, and canContinue compares it by identity, so swapping or
		// replacing the held item ends the action.
		this.tool = player.getMainHandItem();
		this.limit = limit;
		CURRENT.set(this);
	}

	public static boolean active() { return CURRENT.get() != null; }
	public static MultiBlockAction current() { return CURRENT.get(); }
	/** Successfully broken blocks so far, including the one that triggered this action. */
	public int successfulBlocks() { return broken; }
	/** True while a break is inside {@code gameMode.destroyBlock} — the window where awards should be banked
	 *  through {@link #deferXp} and paid only when that break actually lands. */
	public boolean collectingXp() { return collecting; }
	/** Collect an award until the current block settles. Paid in order on a success, discarded on a failure. */
	public void deferXp(Runnable award) { awards.add(award); }

	/** 1st block at full value, every further block one point less, floored at 1. */
	public static long diminished(long normal, int blockIndex) {
		// Values below 1 are returned unchanged. Otherwise, with normal 5: blockIndex 0 or 1 gives
		// 5, blockIndex 3 gives 3, and blockIndex 10 gives 1 (5 - 9 floors at 1).
		return normal < 1L ? normal : Math.max(1L, normal - Math.max(0, blockIndex - 1));
	}

	public boolean canContinue() {
		// Since broken starts at 1, a limit of 50 allows at most 49 further breaks.
		return broken < limit && !player.isRemoved() && !tool.isEmpty() && player.getMainHandItem() == tool;
	}

	/** A queued block may vanish, become unbreakable, or move out of reach before we get here, so it is
	 *  checked again: it must be breakable, harvestable with the tool, and interactable for the player. */
	public boolean breakNext(BlockPos pos) {
		if (!canContinue() || !player.serverLevel().hasChunkAt(pos)) return false;
		var level = player.level();
		var state = level.getBlockState(pos);
		if (state.isAir() || state.getDestroySpeed(level, pos) < 0
				|| (state.requiresCorrectToolForDrops() && !tool.isCorrectToolForDrops(state))
				|| !level.mayInteract(player, pos)) return false;
		// Clearing here means only awards raised during this destroyBlock can be paid for this
		// block.
		awards.clear();
		collecting = true;
		boolean broke;
		try { broke = player.gameMode.destroyBlock(pos); }
		finally { collecting = false; }
		if (broke) {
			broken++;
			// The copy is iterated so that an award calling deferXp while it runs does not change
			// the list being walked. Such additions are dropped by the clear below.
			List.copyOf(awards).forEach(Runnable::run);
		}
		awards.clear();
		return broke;
	}

	/**
	 * Removing the thread-local is what lets a new action start on this thread.
	 */
	@Override public void close() { awards.clear(); CURRENT.remove(); }
}
