package no.syrifen.simplepleasures.mastery;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;

import no.syrifen.simplepleasures.config.ProgressionConfig;
import no.syrifen.simplepleasures.mining.MultiBlockAction;
import no.syrifen.simplepleasures.mining.VeinMining;

/**
 * The Excavator talent: digging tools also break the blocks around the one
 * the player broke, on the plane of the struck face, within the configured
 * radius.
 * <p>
 * The extra blocks are broken through {@link MultiBlockAction}.
 */
public final class AreaMining
{
    /**
     * Extra blocks may be at most this many times harder than the originally
     * broken block (whose hardness counts as at least 1.0).
     */
    private static final float MAX_HARDNESS_RATIO = 3.0F;

    /** Recursion guard for the secondary breaks this class performs. */
    private static boolean breaking;

    private AreaMining()
    {
    }

    static void register(IEventBus bus)
    {
        // LOW priority with cancelled events skipped. This runs after most listeners, and never
        // for a break that is already cancelled.
        bus.addListener(EventPriority.LOW, false, BlockEvent.BreakEvent.class, AreaMining::onBreak);
    }

    private static void onBreak(BlockEvent.BreakEvent event)
    {
        // Secondary breaks fire BreakEvent again. Without this check each extra block would start
        // its own area, recursing outward.
        if (breaking || MultiBlockAction.active())
            return;
        if (!(event.getPlayer() instanceof ServerPlayer player)
            || player instanceof FakePlayer
            || !(event.getLevel() instanceof ServerLevel level))
            return;
        if (player.isShiftKeyDown() || player.isCreative() || player.isSpectator()
            || !player.getData(MasteryRegistries.EXCAVATOR_ENABLED))
            return;

        int radius = ProgressionConfig.MASTERY_MINING_RADIUS.get();
        ItemStack tool = player.getMainHandItem();
        BlockState origin = event.getState();

        // With PMMO loaded, blocks that vein mining takes are left to it.
        if (ModList.get().isLoaded("pmmo")
            && VeinMining.qualifies(player, origin))
            return;

        if (radius <= 0
            || !isDiggingTool(tool)
            || !tool.isCorrectToolForDrops(origin)
            || !Mastery.has(player, Talent.MINING))
            return;

        BlockPos center = event.getPos().immutable();
        float originHardness = origin.getDestroySpeed(level, center);
        // Instant-break (zero) and unbreakable (negative) origins never start an area.
        if (originHardness <= 0.0F)
            return;
        // The face is traced now, while the look still points at the block. By the time the
        // deferred task runs, the player may have turned.
        Direction face = hitFace(player, center);

        // Deferred to a server task; skipped if the break was cancelled, the
        // tool changed or the origin block is still there.
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), () ->
        {
            // The tool check uses reference equality. Swapping in an equal but different stack
            // also aborts the area.
            if (event.isCanceled()
                || player.isRemoved()
                || player.level() != level
                || player.getMainHandItem() != tool
                || tool.isEmpty()
                || level.getBlockState(center).is(origin.getBlock()))
                return;
            breakArea(level, player, center, face, radius, tool, originHardness);
        }));
    }

    /** Breaks the area's targets under the {@link MultiBlockAction} contract. */
    public static void breakArea(ServerLevel level, ServerPlayer player, BlockPos center, Direction face,
                                 int radius, ItemStack tool, float originHardness)
    {
        List<BlockPos> targets = targets(level, player, center, face, radius, tool, originHardness);
        // Set before the first break so that nested BreakEvents from breakNext return early. The
        // finally block clears it even if a break throws.
        breaking = true;
        try (MultiBlockAction action = new MultiBlockAction(player, "mining", targets.size() + 1))
        {
            for (BlockPos pos : targets)
            {
                // Stop once the tool breaks or leaves the main hand.
                if (player.getMainHandItem() != tool || tool.isEmpty())
                    break;
                action.breakNext(pos);
            }
        }
        finally
        {
            breaking = false;
        }
    }

    /** Pickaxes always qualify; shovels only when enabled in the config. */
    static boolean isDiggingTool(ItemStack stack)
    {
        return stack.canPerformAction(ItemAbilities.PICKAXE_DIG)
            || (ProgressionConfig.MASTERY_EXCAVATOR_SHOVELS.get()
                && stack.canPerformAction(ItemAbilities.SHOVEL_DIG));
    }

    /** Toggles the capstone and answers with the new state in the action bar. */
    public static void toggle(ServerPlayer player)
    {
        boolean enabled = !player.getData(MasteryRegistries.EXCAVATOR_ENABLED);
        player.setData(MasteryRegistries.EXCAVATOR_ENABLED, enabled);
        player.displayClientMessage(Component.translatable(
                enabled
                    ? "simplepleasures.mastery.excavator.on"
                    : "simplepleasures.mastery.excavator.off"), true);
    }

    /**
     * The positions around the center on the plane of the hit face, within
     * the radius, that may be area-mined — a 3×3 at radius 1.
     */
    static List<BlockPos> targets(ServerLevel level, ServerPlayer player, BlockPos center,
                                  Direction face, int radius, ItemStack tool, float originHardness)
    {
        List<BlockPos> result = new ArrayList<>();
        Direction.Axis axis = face.getAxis();
        for (int u = -radius; u <= radius; u++)
            for (int v = -radius; v <= radius; v++)
            {
                // The center was already broken by the player. At radius 2 this leaves 5×5 − 1 =
                // 24 candidates.
                if (u == 0 && v == 0)
                    continue;
                // The offsets run along the two axes that lie in the struck face's plane. A top
                // hit (Y) mines a horizontal layer; a north or south hit (Z) mines a vertical X–Y
                // wall.
                BlockPos pos = switch (axis)
                {
                    case X -> center.offset(0, u, v);
                    case Y -> center.offset(u, 0, v);
                    case Z -> center.offset(u, v, 0);
                };
                if (canAreaMine(level, player, pos, tool, originHardness))
                    result.add(pos);
            }
        return result;
    }

    private static boolean canAreaMine(ServerLevel level, ServerPlayer player, BlockPos pos,
                                       ItemStack tool, float originHardness)
    {
        BlockState state = level.getBlockState(pos);
        // Air and blocks with a block entity are never area-mined.
        if (state.isAir() || level.getBlockEntity(pos) != null)
            return false;
        float hardness = state.getDestroySpeed(level, pos);
        // The origin's hardness is floored at 1.0 before the ratio is applied. For example, an
        // origin of 0.5 allows up to 3.0, while stone at 1.5 allows up to 4.5. mayInteract keeps
        // the area out of protected positions.
        return hardness >= 0.0F
            && hardness <= Math.max(originHardness, 1.0F) * MAX_HARDNESS_RATIO
            && tool.isCorrectToolForDrops(state)
            && level.mayInteract(player, pos);
    }

    /** The face struck, found by tracing the player's look within reach. */
    private static Direction hitFace(ServerPlayer player, BlockPos pos)
    {
        Vec3 eye = player.getEyePosition();
        // One block past reach, so the trace still arrives at the broken block when it sits at the
        // edge of reach.
        Vec3 end = eye.add(player.getLookAngle().scale(player.blockInteractionRange() + 1.0));
        BlockHitResult hit = player.level().clip(new ClipContext(
                eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // Only a hit on the broken block itself is trusted. A hit on any other block falls through
        // to the look direction.
        if (hit.getType() == HitResult.Type.BLOCK && hit.getBlockPos().equals(pos))
            return hit.getDirection();
        // Otherwise use the face opposite the look direction.
        return Direction.getNearest(player.getLookAngle()).getOpposite();
    }
}
