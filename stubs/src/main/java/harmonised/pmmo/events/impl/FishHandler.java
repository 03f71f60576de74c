// Stand-in for Project MMO's fishing handler: runs FISH listeners, then awards fishing XP per caught item.
package harmonised.pmmo.events.impl;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.core.Core;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public class FishHandler {
    public static final long XP_PER_ITEM = 10;

    public static void handle(ItemFishedEvent event) {
        if (Core.get(LogicalSide.SERVER).fireListeners(EventType.FISH, event)) { event.setCanceled(true); return; }
        long xp = 0;
        for (ItemStack stack : event.getDrops()) xp += XP_PER_ITEM * stack.getCount();
        if (xp > 0) APIUtils.addXp("fishing", event.getEntity(), xp);
    }
}
