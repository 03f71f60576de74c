// Stand-in for Falling Tree's instantaneous handler: its mod and the breakTree that TreeBreakMixin takes over; nothing in
// the stand-in calls it.
package fr.rakambda.fallingtree.common.tree.breaking;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.common.tree.IBreakAttemptResult;
import fr.rakambda.fallingtree.common.tree.SuccessResult;
import fr.rakambda.fallingtree.common.tree.Tree;
import fr.rakambda.fallingtree.common.wrapper.IPlayer;

public class InstantaneousTreeBreakingHandler {
    private final FallingTreeCommon<?> mod;

    public InstantaneousTreeBreakingHandler(FallingTreeCommon<?> mod) { this.mod = mod; }

    public IBreakAttemptResult breakTree(boolean cancellable, IPlayer player, Tree tree) { return SuccessResult.DO_NOT_CANCEL; }
}
