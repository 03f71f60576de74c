// Stand-in for Falling Tree's break order setting.
package fr.rakambda.fallingtree.common.config.enums;

import fr.rakambda.fallingtree.common.tree.TreePart;
import java.util.Comparator;

public enum BreakOrder {
    FURTHEST_FIRST(Comparator.comparingInt(TreePart::sequence).reversed()),
    CLOSEST_FIRST(Comparator.comparingInt(TreePart::sequence));

    private final Comparator<TreePart> comparator;
    BreakOrder(Comparator<TreePart> comparator) { this.comparator = comparator; }
    public Comparator<TreePart> getComparator() { return comparator; }
}
