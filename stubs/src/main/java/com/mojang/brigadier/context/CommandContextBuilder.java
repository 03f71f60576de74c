// Stand-in for Brigadier's CommandContextBuilder: collects nodes and arguments while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no child context, redirect modifier or fork flag, so copy and build carry only source,
 * command, nodes, arguments and range; Brigadier's builder tracks all of these, and its
 * findSuggestionContext searches the child context first.
 */
public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final CommandNode<S> rootNode;
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final CommandDispatcher<S> dispatcher;
    private S source;
    private Command<S> command;
    private StringRange range;

    public CommandContextBuilder(CommandDispatcher<S> dispatcher, S source, CommandNode<S> rootNode, int start) {
        this.dispatcher = dispatcher; this.source = source; this.rootNode = rootNode; this.range = StringRange.at(start);
    }
    public S getSource() { return source; }
    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> arg) { arguments.put(name, arg); return this; }
    public CommandContextBuilder<S> withCommand(Command<S> command) { this.command = command; return this; }
    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange r) {
        nodes.add(new ParsedCommandNode<>(node, r));
        this.range = StringRange.encompassing(range, r);
        return this;
    }
    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> c = new CommandContextBuilder<>(dispatcher, source, rootNode, range.getStart());
        c.command = command; c.range = range;
        c.arguments.putAll(arguments); c.nodes.addAll(nodes);
        return c;
    }
    public StringRange getRange() { return range; }
    public CommandContext<S> build(String input) { return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, rootNode, List.copyOf(nodes), range); }

    /** The last node that ends before the cursor owns the completions; they start right after it. */
    public SuggestionContext<S> findSuggestionContext(int cursor) {
        CommandNode<S> parent = rootNode;
        int start = range.getStart();
        for (ParsedCommandNode<S> n : nodes) {
            if (n.getRange().getEnd() < cursor) { parent = n.getNode(); start = n.getRange().getEnd() + 1; }
            else break;
        }
        return new SuggestionContext<>(parent, start);
    }
}
