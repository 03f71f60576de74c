// Stand-in for Falling Tree's tree settings: size limits and break order.
package fr.rakambda.fallingtree.common.config;

import fr.rakambda.fallingtree.common.config.enums.BreakOrder;

public interface ITreeConfiguration {
    int getMinSize();
    int getMaxSize();
    BreakOrder getBreakOrder();

    record Simple(int getMinSize, int getMaxSize, BreakOrder getBreakOrder) implements ITreeConfiguration {}
}
