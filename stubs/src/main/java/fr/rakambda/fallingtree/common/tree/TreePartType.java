// Stand-in for Falling Tree's tree part types.
package fr.rakambda.fallingtree.common.tree;

public enum TreePartType {
    LOG(true), LOG_START(true), LEAVES(false), NETHER_WART(true), OTHER(false);

    private final boolean breakable;
    TreePartType(boolean breakable) { this.breakable = breakable; }
    public boolean isBreakable() { return breakable; }
}
