// Stand-in for Puffish Skills' category Experience: per-player total XP, with per-level costs and a level cap;
// changing a total refreshes the category's rewards.
package net.puffish.skillsmod.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class Experience {
    public final Map<UUID, Integer> totals = new HashMap<>();
    public java.util.List<Integer> perLevel = java.util.List.of(100); // XP from level n to n+1; the last repeats
    public int levelLimit = 10;
    Category category;

    public int getTotal(ServerPlayer player) { return totals.getOrDefault(player.getUUID(), 0); }
    public void setTotal(ServerPlayer player, int total) {
        totals.put(player.getUUID(), Math.max(0, total));
        if (category != null) category.refreshRewards(player);
    }
    public void addTotal(ServerPlayer player, int amount) { setTotal(player, getTotal(player) + amount); }
}
