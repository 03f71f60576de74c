// Stand-in for Stardew Fishing's hook logic: starts the minigame (rolling chests) and hands out the rewards.
package com.bonker.stardewfishing.common;

import com.bonker.stardewfishing.server.data.FishingHookAttachment;
import com.bonker.stardewfishing.server.event.StardewMinigameModifyRewardsEvent;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;

public class FishingHookLogic {
    public static void startStardewMinigame(ServerPlayer player) {
        if (player.fishing == null) return;
        FishingHookAttachment data = FishingHookAttachment.get(player.fishing);
        boolean treasure = player.getRandom().nextFloat() < 0.15F;
        data.setTreasureChest(treasure);
        data.setGoldenChest(treasure && player.getRandom().nextFloat() < 0.1F);
    }

    public static void giveRewards(ServerPlayer player, double fishingAccuracy, boolean treasure, ItemStack tool) {
        List<ItemStack> rewards = new ArrayList<>();
        rewards.add(new ItemStack(Items.COD, fishingAccuracy >= 1.0 ? 2 : 1));
        if (treasure) {
            boolean golden = player.fishing != null && FishingHookAttachment.get(player.fishing).hasGoldenChest();
            rewards.addAll(getTreasureChestLoot(player.serverLevel(), golden));
        }
        NeoForge.EVENT_BUS.post(new StardewMinigameModifyRewardsEvent(player, rewards));
        for (ItemStack stack : rewards) if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    public static List<ItemStack> getTreasureChestLoot(ServerLevel level, boolean golden) {
        List<ItemStack> loot = new ArrayList<>();
        loot.add(new ItemStack(Items.IRON_INGOT, 1 + level.random.nextInt(3)));
        if (golden) { loot.add(new ItemStack(Items.GOLD_INGOT, 2)); loot.add(new ItemStack(Items.DIAMOND)); }
        return loot;
    }
}
