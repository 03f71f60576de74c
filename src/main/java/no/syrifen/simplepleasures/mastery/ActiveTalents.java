package no.syrifen.simplepleasures.mastery;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.FakePlayer;

/**
 * Resolves whether a player currently has a Talent's ability.
 * <i>Server:</i> reads the talent's tag on the player.
 * <i>Client:</i> reads the local player's copy.
 */
public final class ActiveTalents
{
    /** Client-side copy of the local player's talents. */
    private static volatile Set<Talent> local = EnumSet.noneOf(Talent.class);

    private ActiveTalents()
    {
    }

    public static boolean has(Player player, Talent talent)
    {
        // The client knows only the local player's talents, so any other player always reads as
        // lacking them.
        if (player.level().isClientSide)
            return player.isLocalPlayer() && local.contains(talent);
        // Fake players hold no abilities.
        return !(player instanceof FakePlayer)
            && player.getTags().contains(talent.tag());
    }

    /** Client-side: replaces the local copy with the server's view. */
    public static void setLocal(Collection<Talent> talents)
    {
        // EnumSet.copyOf throws on an empty Collection that is not an EnumSet, so the empty case
        // needs its own branch.
        local = talents.isEmpty()
                ? EnumSet.noneOf(Talent.class)
                : EnumSet.copyOf(talents);
    }
}
