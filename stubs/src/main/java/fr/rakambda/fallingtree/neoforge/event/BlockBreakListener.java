// Stand-in for Falling Tree's block-break listener: the handler TreeRecursionMixin guards; nothing in the stand-in
// registers it.
package fr.rakambda.fallingtree.neoforge.event;

import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockBreakListener {
    public void onBlockBreakEvent(BlockEvent.BreakEvent event) {}
}
