// Stand-in for NeoForge's ItemFishedEvent: the drops of a fishing catch (cancellable).
package net.neoforged.neoforge.event.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    private final List<ItemStack> stacks = new ArrayList<>();
    private final FishingHook hook;
    private int rodDamage;

    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, FishingHook hook) {
        super(hook.getPlayerOwner());
        this.stacks.addAll(stacks);
        this.rodDamage = rodDamage;
        this.hook = hook;
    }

    /**
     * There is no damageRodBy here, so listeners cannot change the rod damage as they can in
     * NeoForge.
     */
    public int getRodDamage() { return rodDamage; }


    public List<ItemStack> getDrops() { return stacks; }

    public FishingHook getHookEntity() { return hook; }
}
