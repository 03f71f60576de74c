// Stand-in for Tide's angling table menu: taking the fitted rod, which AnglingTableMixin reports; nothing in the
// stand-in opens it.
package com.li64.tide.client.gui.menus;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnglingTableMenu {
    public void onTake(Player player, ItemStack stack) {}
}
