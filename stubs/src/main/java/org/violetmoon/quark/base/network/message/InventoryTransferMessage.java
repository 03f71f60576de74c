// Stand-in for Quark's inventory transfer message: the client asks the server to insert/restock items.
package org.violetmoon.quark.base.network.message;

import net.minecraft.world.entity.player.Player;
import org.violetmoon.quark.base.handler.InventoryTransferHandler;

public record InventoryTransferMessage(boolean smart, boolean restock) {
    public void handle(Player player) { InventoryTransferHandler.transfer(player, restock, smart); }
}
