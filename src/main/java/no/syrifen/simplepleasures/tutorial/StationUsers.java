package no.syrifen.simplepleasures.tutorial;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Who is at a station, reconstructed from clicks: each click on a station is recorded, and that record
 * later answers who should be credited for the station's output.
 *
 * Otherwise the nearest player is credited. Records lapse after a while.
 */
public final class StationUsers {

    /** How long a recorded click stays a credit. */
    private static final long EXPIRY_TICKS = 36_000; // 30 minutes
    /** Reach of both the recorded-click match and the nearest-player fallback. */
    private static final int SEARCH_RADIUS = 8;

    private record Key(ResourceKey<Level> dimension, BlockPos pos) {}

    private record Use(UUID player, long time) {}

    /**
     * There is one entry per station position and dimension. A newer click replaces the older one.
     */
    private static final Map<Key, Use> USES = new HashMap<>();

    private StationUsers() {}

    /** The player clicked a station: this machine is theirs until someone else uses it. */
    public static void record(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();
        USES.put(new Key(level.dimension(), pos.immutable()), new Use(player.getUUID(), level.getGameTime()));
        // Pruning runs only above 4096 entries and removes only expired ones, so fresh entries can
        // keep the map above that size.
        if (USES.size() > 4096) prune(level.getGameTime());
    }

    /** The player a station's output should be credited to: the last hands on it, else the nearest player. */
    @Nullable
    public static ServerPlayer creditFor(ServerLevel level, BlockPos pos) {
        long now = level.getGameTime();

        Use best = null;
        for (Map.Entry<Key, Use> entry : USES.entrySet()) {
            Key key = entry.getKey();
            Use use = entry.getValue();
            // The newest click within 30 minutes on any recorded position closer than 8 blocks
            // wins. A click on a neighbouring station can therefore take the credit.
            if (key.dimension() == level.dimension()
                    && now - use.time() <= EXPIRY_TICKS
                    && key.pos().closerThan(pos, SEARCH_RADIUS)
                    && (best == null || use.time() > best.time())) {
                best = use;
            }
        }
        if (best != null) {
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(best.player());
            if (player != null) return player;
            // they are no longer online; fall through to whoever is there now
        }

        // The search is centred on the block's middle and limited to the same 8-block reach.
        Player nearest = level.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, SEARCH_RADIUS, false);
        // A nearest player that is not a ServerPlayer, or no player at all, gives null.
        return nearest instanceof ServerPlayer sp ? sp : null;
    }

    private static void prune(long now) {
        Iterator<Use> it = USES.values().iterator();
        while (it.hasNext()) if (now - it.next().time() > EXPIRY_TICKS) it.remove();
    }

    /** Forgets all recorded uses. */
    public static void clear() {
        USES.clear();
    }
}
