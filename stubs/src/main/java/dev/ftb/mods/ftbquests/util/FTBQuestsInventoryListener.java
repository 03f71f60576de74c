// Stand-in for FTB Quests' inventory listener: asked to re-check item tasks when a player's items change.
package dev.ftb.mods.ftbquests.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FTBQuestsInventoryListener {
    public static void detect(ServerPlayer player, ItemStack stack, long sourceTask) {
        PlayerInventorySummary.build(player);
    }
}
