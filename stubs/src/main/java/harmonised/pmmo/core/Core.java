// Stand-in for Project MMO's Core: per-player skill XP maps, requirements, listeners and perks.
package harmonised.pmmo.core;

import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.api.enums.ReqType;
import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.LogicalSide;

public class Core {
    private static final Core INSTANCE = new Core();
    public final Map<UUID, Map<String, Long>> xp = new HashMap<>();
    public final Map<ReqType, Map<ResourceLocation, Map<String, Long>>> requirements = new EnumMap<>(ReqType.class);
    public final Map<EventType, Map<ResourceLocation, BiFunction<? super Event, CompoundTag, CompoundTag>>> listeners = new EnumMap<>(EventType.class);
    private final PerkRegistry perks = new PerkRegistry();

    public static Core get(LogicalSide side) { return INSTANCE; }

    public PerkRegistry getPerkRegistry() { return perks; }

    public Map<String, Long> xpOf(UUID player) { return xp.computeIfAbsent(player, k -> new HashMap<>()); }

    // Level L needs 100 * L * L total XP.
    public static long levelFor(long totalXp) { return (long) Math.floor(Math.sqrt(Math.max(0, totalXp) / 100.0)); }

    public static long xpForLevel(long level) { return 100L * level * level; }

    // Runs the registered listeners for the event type; true when one asks to cancel.
    public boolean fireListeners(EventType type, Event event) {
        boolean cancel = false;
        for (var fn : listeners.getOrDefault(type, Map.of()).values()) {
            CompoundTag out = fn.apply(event, new CompoundTag());
            if (out != null && out.getBoolean("is_cancelled")) cancel = true;
        }
        return cancel;
    }
}
