// Stand-in for Minecraft's EntitySelector: resolves a player name or @s/@p/@a/@r/@e against the server's players.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final char kind;
    @Nullable private final String playerName;
    /** @param kind selector letter (s, p, a, r, e) or 0 for a plain name */
    public EntitySelector(char kind, @Nullable String playerName) { this.kind = kind; this.playerName = playerName; }

    public int maxResults() { return kind == 'a' || kind == 'e' ? Integer.MAX_VALUE : 1; }
    public boolean includesEntities() { return kind == 'e'; }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> out = new ArrayList<>();
        switch (kind) {
            case 0 -> {
                ServerPlayer p = source.getServer().getPlayerList().getPlayerByName(playerName);
                if (p == null) {
                    try { p = source.getServer().getPlayerList().getPlayer(UUID.fromString(playerName)); } catch (IllegalArgumentException ignored) {}
                }
                if (p != null) out.add(p);
            }
            case 's' -> { if (source.getEntity() instanceof ServerPlayer p) out.add(p); }
            case 'p' -> all.stream().filter(p -> p.level() == source.getLevel())
                    .min(Comparator.comparingDouble(p -> p.position().distanceToSqr(source.getPosition()))).ifPresent(out::add);
            case 'r' -> { if (!all.isEmpty()) out.add(all.get(source.getLevel().getRandom().nextInt(all.size()))); }
            default -> out.addAll(all);
        }
        return out;
    }
    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        // Unlike Minecraft, no permission check runs before the search, so @-selectors work from
        // any source.
        List<ServerPlayer> found = findPlayers(source);
        if (found.isEmpty()) throw EntityArgument.NO_PLAYERS_FOUND.create();
        // Minecraft throws NO_PLAYERS_FOUND for any count other than one; this stub reports more
        // than one with ERROR_NOT_SINGLE_PLAYER.
        if (found.size() > 1) throw EntityArgument.ERROR_NOT_SINGLE_PLAYER.create();
        return found.get(0);
    }
    @Override public String toString() { return kind == 0 ? playerName : "@" + kind; }
}
