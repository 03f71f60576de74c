// Stand-in for Brigadier's CommandContext: the source, parsed arguments and Command of a parsed command line.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;
    /**
     * Keeps only source, arguments and command and drops input, rootNode, nodes and range, which
     * Brigadier's context stores and exposes through getters.
     */
    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command, CommandNode<S> rootNode, List<ParsedCommandNode<S>> nodes, StringRange range) {
        this.source = source; this.arguments = arguments; this.command = command;
    }
    public S getSource() { return source; }
    public Command<S> getCommand() { return command; }
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> arg = arguments.get(name);
        if (arg == null) throw new IllegalArgumentException("The command has no argument '" + name + "'");
        Object result = arg.getResult();
        if (!box(clazz).isInstance(result)) throw new IllegalArgumentException("Argument '" + name + "' holds a " + result.getClass().getSimpleName() + ", not a " + clazz.getSimpleName());
        return (V) result;
    }
    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        return c == int.class ? Integer.class : c == boolean.class ? Boolean.class : c == long.class ? Long.class : c == double.class ? Double.class : c == float.class ? Float.class : c;
    }
}
