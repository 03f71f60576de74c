// Stand-in for Project MMO's XpEvent: posted before a player gains skill XP; cancellable, amount editable.
package harmonised.pmmo.api.events;

import harmonised.pmmo.core.Core;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.LogicalSide;

public class XpEvent extends Event implements ICancellableEvent {
    private final Player player;
    public String skill;
    public long amountAwarded;
    private final long startXp;

    /**
     * The context tag is dropped here, whereas Project MMO's XpEvent keeps it for listeners to
     * read.
     */
    public XpEvent(Player player, String skill, long amountAwarded, CompoundTag context) {
        this.player = player;
        this.skill = skill;
        this.amountAwarded = amountAwarded;
        this.startXp = Core.get(LogicalSide.SERVER).xpOf(player.getUUID()).getOrDefault(skill, 0L);
    }

    public Player getEntity() { return player; }
    public long startLevel() { return Core.levelFor(startXp); }
    public long endLevel() { return Core.levelFor(startXp + amountAwarded); }
    public boolean isLevelUp() { return endLevel() > startLevel(); }
}
