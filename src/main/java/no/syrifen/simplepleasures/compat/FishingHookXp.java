/*
 * Raises Project MMO fishing XP when the player's active Tide hook belongs to a rod fitted with
 * the Fishing Hook. A FISH listener registered at common setup runs per catch, clears the flag,
 * and sets it with the current server tick when the hook is fitted. The XpEvent listener scales
 * fishing awards only while the flag is set and the tick still matches. The two static fields are
 * the state those listeners share, so a flag left set from an earlier catch does nothing on later
 * ticks.
 */
package no.syrifen.simplepleasures.compat;

import com.li64.tide.data.rods.CustomRodManager;
import com.li64.tide.registries.TideItems;
import com.li64.tide.registries.entities.misc.fishing.HookAccessor;
import com.li64.tide.registries.entities.misc.fishing.TideFishingHook;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.api.enums.EventType;
import harmonised.pmmo.api.events.XpEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

import no.syrifen.simplepleasures.SimplePleasures;
import no.syrifen.simplepleasures.config.ProgressionConfig;

/**
 * A Tide rod fitted with the Fishing Hook earns a configurable bonus on
 * fishing XP. A Project MMO FISH listener flags the catch, and fishing XP
 * awarded in the same server tick is scaled up.
 */
public final class FishingHookXp {
    private static boolean boosting;
    /**
     * Starts at -1, which no server tick count matches, so nothing is boosted before a catch is
     * flagged.
     */
    private static long boostTick = -1;

    private FishingHookXp() {}

    public static void register(IEventBus modBus) {
        // The Project MMO listener registration is deferred through enqueueWork rather than run
        // inside the setup event itself.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> APIUtils.registerListener(
                SimplePleasures.id("fishing_hook_xp"), EventType.FISH,
                FishingHookXp::beforeAward)));
        // HIGH priority runs ahead of listeners at LOW priority on the same bus, so they see the
        // already-scaled amount.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, false,
                XpEvent.class, FishingHookXp::onXp);
    }

    /** Whether the rod carries Tide's Fishing Hook. */
    public static boolean hasFishingHook(ItemStack rod) {
        // An empty rod is rejected before CustomRodManager is asked about it.
        return !rod.isEmpty() && CustomRodManager.hasHook(rod)
                && CustomRodManager.getHook(rod).is(TideItems.FISHING_HOOK);
    }

    private static CompoundTag beforeAward(Object raw, CompoundTag data) {
        // Reset on every FISH event so a catch without the hook clears a flag left by an earlier
        // one.
        boosting = false;
        CompoundTag result = new CompoundTag();
        // The returned tag only carries is_cancelled=false; this listener never cancels the catch.
        result.putBoolean("is_cancelled", false);
        if (raw instanceof ItemFishedEvent event
                && event.getEntity() instanceof ServerPlayer player
                && event.getHookEntity() instanceof HookAccessor
                && fishingHookFitted(player)) {
            boosting = true;
            boostTick = player.getServer().getTickCount();
        }
        return result;
    }

    private static boolean fishingHookFitted(ServerPlayer player) {
        // Null when the player has no Tide hook out.
        TideFishingHook hook = HookAccessor.getHook(player);
        return hook != null && hasFishingHook(hook.getRod());
    }

    private static void onXp(XpEvent event) {
        if (boosting && "fishing".equals(event.skill) && event.amountAwarded > 0
                && event.getEntity() instanceof ServerPlayer player
                && player.getServer().getTickCount() == boostTick) {
            // With a bonus of 0.5, an award of 7 becomes round(7 × 1.5) = round(10.5) = 11.
            event.amountAwarded = Math.round(event.amountAwarded
                    * (1 + ProgressionConfig.FISHING_HOOK_XP_BONUS.get()));
        }
    }
}
