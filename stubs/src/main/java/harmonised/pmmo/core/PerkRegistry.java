// Stand-in for Project MMO's perk registry: named perk functions and the configured perk settings per event.
package harmonised.pmmo.core;

import harmonised.pmmo.api.enums.EventType;
import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class PerkRegistry {
    public final Map<String, BiFunction<Player, CompoundTag, CompoundTag>> perks = new HashMap<>();
    public final Map<EventType, List<CompoundTag>> settings = new EnumMap<>(EventType.class);

    public void registerPerk(String id, BiFunction<Player, CompoundTag, CompoundTag> perk) { perks.put(id, perk); }

    public void addSetting(EventType cause, CompoundTag setting) { settings.computeIfAbsent(cause, k -> new ArrayList<>()).add(setting); }

    // Runs every configured perk for the cause whose filterKey entry equals filterValue.
    public CompoundTag executePerkFiltered(EventType cause, Player player, String filterKey, String filterValue, CompoundTag dataIn) {
        CompoundTag out = new CompoundTag();
        for (CompoundTag setting : settings.getOrDefault(cause, List.of())) {
            if (!filterValue.equals(setting.getString(filterKey))) continue;
            var perk = perks.get(setting.getString("perk"));
            if (perk != null) {
                CompoundTag result = perk.apply(player, setting.copy());
                if (result != null) for (String k : result.getAllKeys()) out.put(k, result.get(k));
            }
        }
        return out;
    }
}
