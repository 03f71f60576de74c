package no.syrifen.simplepleasures.compatmixin.fallingtree;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.common.config.ITreeConfiguration;
import fr.rakambda.fallingtree.common.tree.IBreakAttemptResult;
import fr.rakambda.fallingtree.common.tree.SuccessResult;
import fr.rakambda.fallingtree.common.tree.Tree;
import fr.rakambda.fallingtree.common.tree.TreePart;
import fr.rakambda.fallingtree.common.tree.breaking.InstantaneousTreeBreakingHandler;
import fr.rakambda.fallingtree.common.wrapper.IPlayer;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.simplepleasures.mining.MultiBlockAction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces Falling Tree's instantaneous break for server players. Falling Tree's own break is
 * always skipped; only players with the {@code foraging_9} tag (not fake, sneaking, creative or
 * spectating) get a deferred break instead.
 * <p>
 * The tree's breakable parts are sorted in the configured break order, the hit log is left out,
 * and up to 149 positions are captured with their block states. On a later tick, if the player
 * still holds the same tool and the hit log is gone, the captured blocks that are unchanged are
 * broken through a {@link MultiBlockAction}.
 */
@Mixin(value = InstantaneousTreeBreakingHandler.class, remap = false)
public abstract class TreeBreakMixin {

    @Shadow
    @Final
    private FallingTreeCommon<?> mod;

    @Inject(method = "breakTree", at = @At("HEAD"), cancellable = true, require = 1)
    private void simplepleasures$deferTree(boolean cancellable, IPlayer player, Tree tree,
                                           CallbackInfoReturnable<IBreakAttemptResult> cir) {
        Object raw = player.getRaw();
        // Non-server players are left to Falling Tree's own handling.
        if (!(raw instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // Set before the eligibility checks, so Falling Tree's instant break is skipped even for
        // players who get no deferred break.
        cir.setReturnValue(SuccessResult.DO_NOT_CANCEL);
        // A running MultiBlockAction means this break came from one, so no nested tree break
        // starts.
        if (MultiBlockAction.active() || raw instanceof FakePlayer || serverPlayer.isShiftKeyDown()
                || serverPlayer.isCreative() || serverPlayer.isSpectator()
                || !serverPlayer.getTags().contains("foraging_9")) return;
        ITreeConfiguration config = this.mod.getConfiguration().getTrees();
        int logCount = tree.getBreakableCount();
        // The cap counts the hit log. For example, a configured max of 200 still stops at 150.
        if (logCount < config.getMinSize() || logCount > Math.min(150, config.getMaxSize())) return;

        ServerLevel level = serverPlayer.serverLevel();
        ItemStack toolAtBreak = serverPlayer.getMainHandItem();
        BlockPos brokenPos = ((BlockPos) tree.getHitPos().getRaw());
        BlockState brokenState = level.getBlockState(brokenPos);

        // Breakable parts in configured order, without the hit log, with their current states.
        Comparator<TreePart> order =
                (a, b) -> config.getBreakOrder().getComparator().compare(a, b);
        // Ties in the configured order are broken by Y, X, then Z, so the sequence is always the
        // same for one tree.
        order = order.thenComparingInt(p -> p.blockPos().getY())
                .thenComparingInt(p -> p.blockPos().getX())
                .thenComparingInt(p -> p.blockPos().getZ());
        // States are captured now so the later tick can skip anything that changed in between.
        List<Target> remaining = tree.getBreakableParts().stream()
                .sorted(order)
                .map(p -> (BlockPos) p.blockPos().getRaw())
                .filter(p -> !p.equals(brokenPos))
                .limit(149L)
                .map(p -> new Target(p.immutable(), level.getBlockState(p)))
                .toList();

        // Runs from the server task queue, after the current break has played out.
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), () -> {
            // The identity comparison needs the very same stack object. Swapping to an identical
            // tool cancels the break.
            if (serverPlayer.isRemoved() || serverPlayer.level() != level || toolAtBreak.isEmpty()
                    || serverPlayer.getMainHandItem() != toolAtBreak) {
                return;
            }
            // The same block still at the hit position means the original break was cancelled.
            if (level.getBlockState(brokenPos).is(brokenState.getBlock())) {
                return; // the break didn't happen after all
            }
            // try-with-resources closes the action even if a break throws.
            try (MultiBlockAction action = new MultiBlockAction(serverPlayer, "foraging", 150)) {
                for (Target target : remaining) {
                    if (!action.canContinue()) break;
                    // Blocks changed since capture are skipped rather than broken.
                    if (level.getBlockState(target.pos()).equals(target.state())) {
                        action.breakNext(target.pos());
                    }
                }
            }
        }));
    }

    private record Target(BlockPos pos, BlockState state) {}
}
