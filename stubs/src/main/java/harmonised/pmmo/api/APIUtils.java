// Stand-in for Project MMO's APIUtils: skill XP/levels per player, requirements and event listeners.
package harmonised.pmmo.api;

import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.api.enums.ReqType;
import harmonised.pmmo.api.events.XpEvent;
import harmonised.pmmo.core.Core;
import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.NeoForge;

public class APIUtils {
    private static Core core() { return Core.get(LogicalSide.SERVER); }

    public static long getXp(String skill, Player player) { return core().xpOf(player.getUUID()).getOrDefault(skill, 0L); }

    public static long getLevel(String skill, Player player) { return Core.levelFor(getXp(skill, player)); }

    public static void setXp(String skill, Player player, long xp) { core().xpOf(player.getUUID()).put(skill, Math.max(0, xp)); }

    public static void setLevel(String skill, Player player, long level) { setXp(skill, player, Core.xpForLevel(level)); }

    // Posts an XpEvent on the game bus; unless cancelled, the (possibly changed) amount is added.
    public static void addXp(String skill, Player player, long amount) {
        XpEvent event = new XpEvent(player, skill, amount, new CompoundTag());
        NeoForge.EVENT_BUS.post(event);
        if (!event.isCanceled()) setXp(event.skill, player, getXp(event.skill, player) + event.amountAwarded);
    }

    /**
     * The level and side arguments are ignored and the server-side core is always read, whereas
     * Project MMO looks up the core for the given side.
     */
    public static Map<String, Long> getRequirementMap(ItemStack stack, Level level, ReqType type, LogicalSide side) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return new HashMap<>(core().requirements.getOrDefault(type, Map.of()).getOrDefault(id, Map.of()));
    }

    public static void registerRequirement(ResourceLocation item, ReqType type, Map<String, Long> reqs) {
        core().requirements.computeIfAbsent(type, k -> new HashMap<>()).put(item, new HashMap<>(reqs));
    }

    public static void registerListener(ResourceLocation id, EventType type, BiFunction<? super Event, CompoundTag, CompoundTag> listener) {
        core().listeners.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(id, listener);
    }
}
