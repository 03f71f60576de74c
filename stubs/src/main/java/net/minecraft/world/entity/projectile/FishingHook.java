// Stand-in for Minecraft's FishingHook: the bobber a fishing player owns.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public FishingHook(EntityType<? extends FishingHook> type, Level level) { super(type, level); }
    /**
     * luck and lureSpeed are dropped here; Minecraft's hook uses them for catch timing and loot.
     */
    public FishingHook(EntityType<? extends FishingHook> type, Level level, int luck, int lureSpeed) { this(type, level); }
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityType.FISHING_BOBBER, level, luck, lureSpeed);
        setOwner(player);
        setPos(player.getX(), player.getEyeY(), player.getZ());
        player.fishing = this;
    }

    @Nullable public Player getPlayerOwner() { return getOwner() instanceof Player p ? p : null; }
    @Override
    public void remove(RemovalReason reason) {
        if (getPlayerOwner() != null && getPlayerOwner().fishing == this) getPlayerOwner().fishing = null;
        super.remove(reason);
    }
}
