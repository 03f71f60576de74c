// Stand-in for Falling Tree's Tree: the parts found from the hit position.
package fr.rakambda.fallingtree.common.tree;

import fr.rakambda.fallingtree.common.wrapper.IBlockPos;
import java.util.*;

public class Tree {
    private final IBlockPos hitPos;
    private final List<TreePart> parts = new ArrayList<>();

    public Tree(IBlockPos hitPos) { this.hitPos = hitPos; }

    public IBlockPos getHitPos() { return hitPos; }
    public Collection<TreePart> getBreakableParts() { return parts.stream().filter(p -> p.treePartType().isBreakable()).toList(); }
    public int getBreakableCount() { return getBreakableParts().size(); }
}
