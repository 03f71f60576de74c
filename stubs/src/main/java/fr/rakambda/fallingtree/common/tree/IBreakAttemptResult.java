// Stand-in for Falling Tree's result of a tree break attempt.
package fr.rakambda.fallingtree.common.tree;

public interface IBreakAttemptResult {
}
