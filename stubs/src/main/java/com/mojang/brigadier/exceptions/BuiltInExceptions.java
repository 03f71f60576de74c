// Stand-in for Brigadier's BuiltInExceptions: the standard reader/parser/dispatcher errors.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Holds only ten of Brigadier's built-in error types, and most messages are worded differently
 * from the library's, so code that checks message text against Brigadier's wording will not match
 * these.
 */
public class BuiltInExceptions {
    private static final SimpleCommandExceptionType READEREXPECTEDINT = new SimpleCommandExceptionType(new LiteralMessage("A whole number is needed here"));
    public SimpleCommandExceptionType readerExpectedInt() { return READEREXPECTEDINT; }
    private static final SimpleCommandExceptionType READEREXPECTEDENDOFQUOTE = new SimpleCommandExceptionType(new LiteralMessage("The quoted text has no closing quote"));
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return READEREXPECTEDENDOFQUOTE; }
    private static final SimpleCommandExceptionType DISPATCHERUNKNOWNCOMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return DISPATCHERUNKNOWNCOMMAND; }
    private static final SimpleCommandExceptionType DISPATCHERUNKNOWNARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("This argument doesn't fit the command"));
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return DISPATCHERUNKNOWNARGUMENT; }
    private static final SimpleCommandExceptionType DISPATCHEREXPECTEDARGUMENTSEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("A space must follow the argument"));
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return DISPATCHEREXPECTEDARGUMENTSEPARATOR; }
    private static final DynamicCommandExceptionType READERINVALIDINT = new DynamicCommandExceptionType(v -> new LiteralMessage("'" + v + "' is not a whole number"));
    public DynamicCommandExceptionType readerInvalidInt() { return READERINVALIDINT; }
    private static final DynamicCommandExceptionType READERINVALIDESCAPE = new DynamicCommandExceptionType(v -> new LiteralMessage("'\\" + v + "' can't be escaped in quoted text"));
    public DynamicCommandExceptionType readerInvalidEscape() { return READERINVALIDESCAPE; }
    private static final DynamicCommandExceptionType LITERALINCORRECT = new DynamicCommandExceptionType(v -> new LiteralMessage("Expected the word " + v));
    public DynamicCommandExceptionType literalIncorrect() { return LITERALINCORRECT; }
    private static final Dynamic2CommandExceptionType INTEGERTOOLOW = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Number " + a + " is below the minimum of " + b));
    public Dynamic2CommandExceptionType integerTooLow() { return INTEGERTOOLOW; }
    private static final Dynamic2CommandExceptionType INTEGERTOOHIGH = new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage("Number " + a + " is above the maximum of " + b));
    public Dynamic2CommandExceptionType integerTooHigh() { return INTEGERTOOHIGH; }
}
