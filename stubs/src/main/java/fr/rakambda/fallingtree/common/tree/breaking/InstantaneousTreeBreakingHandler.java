// Stand-in for Falling Tree's instantaneous handler: breaks every breakable part of the tree at once.
package fr.rakambda.fallingtree.common.tree.breaking;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.common.tree.*;
import fr.rakambda.fallingtree.common.wrapper.IPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class InstantaneousTreeBreakingHandler {
    private final FallingTreeCommon<?> mod;

    public InstantaneousTreeBreakingHandler(FallingTreeCommon<?> mod) { this.mod = mod; }

    public IBreakAttemptResult breakTree(boolean cancellable, IPlayer player, Tree tree) {
        if (!(player.getRaw() instanceof Player p)) return SuccessResult.DO_NOT_CANCEL;
        Object hit = tree.getHitPos().getRaw();
        for (TreePart part : tree.getBreakableParts()) {
            BlockPos pos = (BlockPos) part.blockPos().getRaw();
            if (!pos.equals(hit)) p.level().destroyBlock(pos, true, p);
        }
        return SuccessResult.DO_NOT_CANCEL;
    }
}
