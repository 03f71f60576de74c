// Stand-in for Minecraft's Villager: keeps a reputation value per player.
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private final Map<UUID, Integer> reputation = new HashMap<>();

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }
    public Villager(Level level) { this(EntityType.VILLAGER, level); }

    /**
     * Always 0 here; Minecraft derives it from gossip.
     */
    public int getPlayerReputation(Player player) { return reputation.getOrDefault(player.getUUID(), 0); }
}
