/*
 * Adds area tilling to hoe use. A low-priority listener checks each hoe-till event: it must come
 * from a real server player who is not sneaking, the target must not already be farmland, and
 * radius must be positive. It then records the hand, the tool and the center, and queues a server
 * task. That task runs tillArea only if the center has since become farmland and the player is
 * still in the same level. tillArea walks the surrounding square and hands each tile to tillOne,
 * which changes the block, emits a game event and spends durability. The static tilling flag keeps
 * the listener from reacting to the per-tile tool-modification calls.
 */
package no.syrifen.simplepleasures.farming;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;

import no.syrifen.simplepleasures.compat.Pmmo;
import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.mastery.Mastery;
import no.syrifen.simplepleasures.mastery.Talent;

/**
 * Area tilling: when an eligible player tills a block with a hoe (not sneaking), the surrounding
 * tiles within {@link #radius(ServerPlayer)} are tilled as well on the next server tick, using
 * {@link BlockState#getToolModifiedState(net.minecraft.world.item.context.UseOnContext,
 * net.neoforged.neoforge.common.ItemAbility, boolean)} for each tile.
 */
public final class AreaTilling {
    /**
     * True only while tillArea runs. The getToolModifiedState calls in tillOne post this same
     * event, and without the flag each tile would queue another area till.
     */
    private static boolean tilling;

    private AreaTilling() {}

    public static void register(IEventBus bus) {
        // LOW priority with receiveCanceled false means an event cancelled by another listener
        // never reaches onToolModification.
        bus.addListener(EventPriority.LOW, false, BlockEvent.BlockToolModificationEvent.class,
                AreaTilling::onToolModification);
    }

    /** The till radius for {@code player}, or 0 if they're not eligible right now. */
    public static int radius(ServerPlayer player) {
        // Mastery wins outright and returns the configured radius unchanged. Otherwise the radius
        // is 1 or 0. For example, with AREA_TILL_LEVEL 5, a farming level of 7 gives 1 and a level
        // of 4 gives 0. An AREA_TILL_LEVEL of 0 or less turns the level path off.
        if (Mastery.has(player, Talent.FARMING)) {
            return ProgressionConfig.MASTERY_FARMING_RADIUS.get();
        }
        int level = ProgressionConfig.AREA_TILL_LEVEL.get();
        return level > 0 && Pmmo.level(player, "farming") >= level ? 1 : 0;
    }

    private static void onToolModification(BlockEvent.BlockToolModificationEvent event) {
        // Simulated events are queries, not real tilling, so they must not trigger an area till.
        if (tilling || event.isSimulated()) {
            return;
        }
        if (event.getItemAbility() != ItemAbilities.HOE_TILL) {
            return;
        }
        if (!(event.getPlayer() instanceof ServerPlayer player) || player instanceof FakePlayer) {
            return;
        }
        // Sneaking lets the player till a single block on purpose.
        if (!(event.getLevel() instanceof ServerLevel level) || player.isShiftKeyDown()) {
            return;
        }
        // Skip blocks that are already farmland.
        if (event.getState().getBlock() instanceof FarmBlock) {
            return;
        }
        int radius = radius(player);
        if (radius <= 0) {
            return;
        }

        // Hand, tool and position are read now because the event is gone by the time the task
        // runs. immutable() guards against a mutable position being reused.
        UseOnContext context = event.getContext();
        InteractionHand hand = context.getHand();
        ItemStack tool = context.getItemInHand();
        BlockPos center = event.getPos().immutable();
        // The task is deferred so the center's own till has been applied first. The FarmBlock
        // check on the center confirms that the till really took effect.
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), () -> {
            if (!player.isRemoved() && player.level() == level
                    && level.getBlockState(center).getBlock() instanceof FarmBlock) {
                tillArea(level, player, hand, tool, center, radius);
            }
        }));
    }

    /** Tills a square of the given half-{@code radius} around {@code center}; returns how many tiles. */
    public static int tillArea(ServerLevel level, ServerPlayer player, InteractionHand hand,
            ItemStack tool, BlockPos center, int radius) {
        int tilled = 0;
        // Set before the loop. The finally block clears it again on an early return or an
        // exception.
        tilling = true;
        try {
            // Radius 1 covers a 3x3 square, giving 8 extra tiles. Radius 2 covers 5x5, giving 24.
            // All tiles share the center's Y level.
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx == 0 && dz == 0) {
                        continue; // the targeted block was already handled by the vanilla event
                    }
                    // Identity check: it stops if the player switched items in that hand, or if
                    // the tool broke, since hurtAndBreak empties it. The count reached so far is
                    // returned.
                    if (player.getItemInHand(hand) != tool || tool.isEmpty()) {
                        return tilled;
                    }
                    if (tillOne(level, player, hand, tool, center.offset(dx, 0, dz))) {
                        tilled++;
                    }
                }
            }
        } finally {
            tilling = false;
        }
        return tilled;
    }

    private static boolean tillOne(ServerLevel level, ServerPlayer player, InteractionHand hand,
            ItemStack tool, BlockPos pos) {
        // Permissions are checked per tile, so protected blocks inside the square are skipped.
        if (!level.mayInteract(player, pos) || !player.mayUseItemAt(pos, Direction.UP, tool)) {
            return false;
        }
        // A synthetic hit on the top face, as if the player had clicked the block from above.
        UseOnContext context = new UseOnContext(level, player, hand, tool,
                new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false));
        BlockState state = level.getBlockState(pos);
        // The dry run first makes sure only tiles that would turn into farmland are changed.
        // Coarse dirt, for example, tills to dirt, which is not a FarmBlock, so it is skipped.
        BlockState simulated = state.getToolModifiedState(context, ItemAbilities.HOE_TILL, true);
        if (simulated == null || !(simulated.getBlock() instanceof FarmBlock)) {
            return false;
        }
        // The real call can still return null, in which case the tile counts as untilled.
        BlockState modified = state.getToolModifiedState(context, ItemAbilities.HOE_TILL, false);
        if (modified == null) {
            return false;
        }
        level.setBlock(pos, modified, Block.UPDATE_ALL_IMMEDIATE);
        level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, modified));
        // One point of durability per tilled tile. If the tool breaks, the next check in tillArea
        // ends the loop.
        tool.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        return true;
    }
}
