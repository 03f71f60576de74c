// Stand-in for Tide's fishing hook: the cast line of a player with the rod it was cast from.
package com.li64.tide.registries.entities.misc.fishing;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TideFishingHook {
    private final ItemStack rod;

    public TideFishingHook(Player owner, ItemStack rod) { this.rod = rod; }

    public ItemStack getRod() { return rod; }
}
