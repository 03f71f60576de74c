// Stand-in for Tide's angling table menu: a rod plus tackle makes a fitted rod; taking it uses up the inputs.
package com.li64.tide.client.gui.menus;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnglingTableMenu {
    public ItemStack rod = ItemStack.EMPTY;
    public ItemStack tackle = ItemStack.EMPTY;

    public void onTake(Player player, ItemStack stack) {
        rod.shrink(1);
        tackle.shrink(1);
    }
}
