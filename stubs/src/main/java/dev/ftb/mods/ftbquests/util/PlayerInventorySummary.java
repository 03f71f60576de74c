// Stand-in for FTB Quests' inventory summary: the player's non-empty stacks, also grouped by item.
package dev.ftb.mods.ftbquests.util;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PlayerInventorySummary {
    private static final List<ItemStack> nonEmptyStacks = new ArrayList<>();
    private static final Map<Item, List<ItemStack>> stacksByItem = new HashMap<>();

    public static void build(ServerPlayer player) {
        nonEmptyStacks.clear();
        stacksByItem.clear();
        var inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty()) continue;
            nonEmptyStacks.add(stack);
            stacksByItem.computeIfAbsent(stack.getItem(), k -> new ArrayList<>()).add(stack);
        }
    }


}
