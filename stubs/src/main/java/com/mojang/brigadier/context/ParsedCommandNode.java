// Stand-in for Brigadier's ParsedCommandNode: a tree node matched at a range of the input.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public record ParsedCommandNode<S>(CommandNode<S> getNode, StringRange getRange) {}
