// Stand-in for Shipping Bin's overnight sale: sells the bin's items by the trades and tells the owner what they earned.
// ShippingTotalsMixin rewrites the total; nothing in the stand-in calls it.
package tfar.shippingbin;

import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import tfar.shippingbin.trades.Trade;

public class ShippingBin {
    public static void sellItems(MinecraftServer server, UUID owner, List<ItemStack> items, List<Trade> trades) {
        ServerPlayer player = server.getPlayerList().getPlayer(owner);
        if (player == null) return;
        for (Trade trade : trades) {
            int sold = 0;
            for (ItemStack stack : items) if (trade.input().test(stack)) { sold += stack.getCount(); stack.setCount(0); }
            if (sold == 0) continue;
            ItemStack output = trade.output();
            int total = sold / trade.input().count() * output.getCount();
            player.sendSystemMessage(Component.translatable("shippingbin.sold", sold, trade.input().item().getDescription(), total, output.getHoverName()));
        }
    }
}
