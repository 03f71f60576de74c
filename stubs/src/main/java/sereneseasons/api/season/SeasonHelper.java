// Stand-in for Serene Seasons' SeasonHelper: the current season per dimension (settable by the host).
package sereneseasons.api.season;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class SeasonHelper {
    public static final Map<ResourceKey<Level>, Season> SEASONS = new ConcurrentHashMap<>();

    public static void setSeason(Level level, Season season) { SEASONS.put(level.dimension(), season); }

    public static ISeasonState getSeasonState(Level level) {
        Season season = SEASONS.getOrDefault(level.dimension(), Season.SPRING);
        return () -> season;
    }
}
