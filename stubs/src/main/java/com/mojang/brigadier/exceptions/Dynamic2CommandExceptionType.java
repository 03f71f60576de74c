// Stand-in for Brigadier's Dynamic2CommandExceptionType: an error whose message depends on two values.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;

/**
 * Unlike Brigadier, this stub has only createWithContext and no create(a, b).
 */
public class Dynamic2CommandExceptionType implements CommandExceptionType {
    public interface Function { Message apply(Object a, Object b); }
    private final Function function;
    public Dynamic2CommandExceptionType(Function function) { this.function = function; }
    public CommandSyntaxException createWithContext(ImmutableStringReader reader, Object a, Object b) { return new CommandSyntaxException(this, function.apply(a, b), reader.getString(), reader.getCursor()); }
}
