// Stand-in for Falling Tree's block-break listener: collects the connected logs and hands the tree to the handler.
package fr.rakambda.fallingtree.neoforge.event;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.common.tree.*;
import fr.rakambda.fallingtree.common.wrapper.IBlockPos;
import fr.rakambda.fallingtree.common.wrapper.IPlayer;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockBreakListener {
    private final FallingTreeCommon<?> mod;

    public BlockBreakListener(FallingTreeCommon<?> mod) { this.mod = mod; }

    public void onBlockBreakEvent(BlockEvent.BreakEvent event) {
        if (event.isCanceled() || event.getPlayer() == null || event.getPlayer().isShiftKeyDown()) return;
        BlockPos start = event.getPos();
        if (!event.getState().is(BlockTags.LOGS)) return;
        Tree tree = new Tree(IBlockPos.of(start));
        Map<BlockPos, Integer> seen = new HashMap<>(Map.of(start, 0));
        ArrayDeque<BlockPos> queue = new ArrayDeque<>(List.of(start));
        int max = mod.getConfiguration().getTrees().getMaxSize();
        while (!queue.isEmpty() && seen.size() <= max) {
            BlockPos pos = queue.poll();
            tree.addPart(new TreePart(IBlockPos.of(pos), pos.equals(start) ? TreePartType.LOG_START : TreePartType.LOG, seen.get(pos)));
            for (int dx = -1; dx <= 1; dx++) for (int dy = 0; dy <= 1; dy++) for (int dz = -1; dz <= 1; dz++) {
                BlockPos next = pos.offset(dx, dy, dz);
                if (!seen.containsKey(next) && event.getLevel().getBlockState(next).is(BlockTags.LOGS)) {
                    seen.put(next, seen.get(pos) + 1);
                    queue.add(next);
                }
            }
        }
        if (tree.getBreakableCount() >= mod.getConfiguration().getTrees().getMinSize())
            mod.getBreakingHandler().breakTree(true, IPlayer.of(event.getPlayer()), tree);
    }
}
