// Stand-in for Minecraft's EntityArgument: a player name or @s/@p/@a/@r/@e selector argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("The selector matches more than one player"));
    public static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = new SimpleCommandExceptionType(new LiteralMessage("The selector matches entities that are not players"));
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No matching player"));
    public static final SimpleCommandExceptionType ERROR_UNKNOWN_SELECTOR = new SimpleCommandExceptionType(new LiteralMessage("Unknown selector"));
    public static final SimpleCommandExceptionType ERROR_EXPECTED_NAME = new SimpleCommandExceptionType(new LiteralMessage("Not a player name or UUID"));
    private final boolean single, playersOnly;
    protected EntityArgument(boolean single, boolean playersOnly) { this.single = single; this.playersOnly = playersOnly; }
    public static EntityArgument player() { return new EntityArgument(true, true); }
    public static EntityArgument players() { return new EntityArgument(false, true); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).findSinglePlayer(ctx.getSource());
    }
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = ctx.getArgument(name, EntitySelector.class).findPlayers(ctx.getSource());
        if (found.isEmpty()) throw NO_PLAYERS_FOUND.create();
        return found;
    }

    @Override public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            // Only the selector letter is read; Minecraft also parses bracketed selector arguments
            // after it, which this stub leaves unread.
            if (!reader.canRead() || "spare".indexOf(reader.peek()) < 0) { reader.setCursor(start); throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader); }
            char kind = reader.read();
            selector = new EntitySelector(kind, null);
        } else {
            String name = reader.readUnquotedString();
            // Any name of 1 to 36 characters passes here; Minecraft caps player names at 16
            // characters and allows 36 only for a UUID.
            if (name.isEmpty() || name.length() > 36) { reader.setCursor(start); throw ERROR_EXPECTED_NAME.createWithContext(reader); }
            selector = new EntitySelector((char) 0, name);
        }
        if (single && selector.maxResults() > 1) { reader.setCursor(start); throw ERROR_NOT_SINGLE_PLAYER.createWithContext(reader); }
        if (playersOnly && selector.includesEntities()) { reader.setCursor(start); throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader); }
        return selector;
    }
}
