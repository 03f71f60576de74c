// Stand-in for NeoForge's AnvilUpdateEvent: a cancellable anvil event keeping only the right input and the player.
package net.neoforged.neoforge.event;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class AnvilUpdateEvent extends Event implements ICancellableEvent {
    private final ItemStack right;
    @Nullable private final Player player;
    public AnvilUpdateEvent(ItemStack left, ItemStack right, @Nullable String name, long cost, @Nullable Player player) {
        this.right = right;
        this.player = player;
    }

    public ItemStack getRight() { return right; }

    @Nullable
    public Player getPlayer() { return player; }
}
