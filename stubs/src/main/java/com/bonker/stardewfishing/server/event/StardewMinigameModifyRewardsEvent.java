// Stand-in for Stardew Fishing's event posted with the rewards of a won minigame; listeners may change the list.
package com.bonker.stardewfishing.server.event;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class StardewMinigameModifyRewardsEvent extends Event {
    private final ServerPlayer player;
    private final List<ItemStack> rewards;

    public StardewMinigameModifyRewardsEvent(ServerPlayer player, List<ItemStack> rewards) { this.player = player; this.rewards = rewards; }

    public ServerPlayer getPlayer() { return player; }
    public List<ItemStack> getRewards() { return rewards; }
}
