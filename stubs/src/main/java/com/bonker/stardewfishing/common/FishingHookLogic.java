// Stand-in for Stardew Fishing's hook logic: the minigame start (rolling the golden chest) and the reward hand-out that
// TreasureProgressionMixin wraps; nothing in the stand-in calls them.
package com.bonker.stardewfishing.common;

import com.bonker.stardewfishing.server.data.FishingHookAttachment;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FishingHookLogic {
    public static void startStardewMinigame(ServerPlayer player) {
        if (player.fishing != null) FishingHookAttachment.get(player.fishing).setGoldenChest(player.getRandom().nextFloat() < 0.1F);
    }

    public static void giveRewards(ServerPlayer player, double fishingAccuracy, boolean treasure, ItemStack tool) {}

    public static List<ItemStack> getTreasureChestLoot(ServerLevel level, boolean golden) { return new ArrayList<>(); }
}
