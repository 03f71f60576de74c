/*
 * Tracks a duplicated fishing drop per hook and doubles positive Project MMO fishing XP while that
 * catch is handled on the current thread. mark stores the extra stack for a hook; begin takes it
 * back out and activates it only if the event's drops hold that exact instance; end clears it.
 * Calls must run mark, then begin before XP is awarded, then end, all on one thread. normalDrops
 * reads the same active stack.
 */
package no.syrifen.simplepleasures.compat;

import harmonised.pmmo.api.events.XpEvent;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

/**
 * Doubles fishing XP for a catch whose drops include a marked duplicate
 * stack, while that catch is being processed between begin() and end().
 */
public final class DoubleCatchXp {
    /**
     * Weak keys let a hook that never produces a catch drop out of the map without explicit
     * cleanup.
     */
    private static final Map<FishingHook, ItemStack> BONUS = new WeakHashMap<>();
    /**
     * Per-thread, so the XP listener reacts only to the catch in progress on this thread.
     */
    private static final ThreadLocal<ItemStack> ACTIVE = new ThreadLocal<>();
    private DoubleCatchXp() {}

    public static void mark(FishingHook hook, ItemStack extra) { BONUS.put(hook, extra); }

    public static void register(IEventBus bus) {
        bus.addListener(EventPriority.LOW, false, XpEvent.class, event -> {
            // No active stack means XP awarded outside begin/end passes unchanged.
            if (ACTIVE.get() != null && event.skill.equals("fishing")
                    && event.amountAwarded > 0) {
                event.amountAwarded *= 2;
            }
        });
    }

    public static void begin(ItemFishedEvent event) {
        // Removed, so each mark is used at most once.
        ItemStack extra = BONUS.remove(event.getHookEntity());
        // Compared by identity: an equal-looking ordinary drop does not count as the duplicate.
        if (extra != null && event.getDrops().stream().anyMatch(stack -> stack == extra)) {
            ACTIVE.set(extra);
        }
    }

    /**
     * Without this, later fishing XP on this thread would stay doubled.
     */
    public static void end() { ACTIVE.remove(); }

    /** The catch's drops without the active duplicated stack. */
    public static List<ItemStack> normalDrops(ItemFishedEvent event) {
        ItemStack extra = ACTIVE.get();
        // Identity filter drops only the duplicate instance, e.g. [cod, extra cod] becomes [cod].
        return extra == null ? event.getDrops()
                : event.getDrops().stream().filter(stack -> stack != extra).toList();
    }
}
