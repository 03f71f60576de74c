// Stand-in for FTB Quests' inventory listener: asked to re-check item tasks when a player's items change.
package dev.ftb.mods.ftbquests.util;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FTBQuestsInventoryListener {
    public record Detection(ServerPlayer player, ItemStack stack, long sourceTask) {}
    public static final List<Detection> DETECTIONS = new ArrayList<>();

    public static void detect(ServerPlayer player, ItemStack stack, long sourceTask) {
        PlayerInventorySummary.build(player);
        DETECTIONS.add(new Detection(player, stack.copy(), sourceTask));
    }
}
