// Stand-in for Falling Tree's successful break results.
package fr.rakambda.fallingtree.common.tree;

public enum SuccessResult implements IBreakAttemptResult {
    CANCEL, DO_NOT_CANCEL;
}
