// Stand-in for Falling Tree's TreePart: a position of the tree, its kind and its distance in steps from the hit log.
package fr.rakambda.fallingtree.common.tree;

import fr.rakambda.fallingtree.common.wrapper.IBlockPos;

public record TreePart(IBlockPos blockPos, TreePartType treePartType, int sequence) {}
