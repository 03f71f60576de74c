// Stand-in for Tide's HookAccessor: finds the Tide hook a player has cast.
package com.li64.tide.registries.entities.misc.fishing;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.player.Player;

public interface HookAccessor {
    Map<UUID, TideFishingHook> HOOKS = new ConcurrentHashMap<>();

    static TideFishingHook getHook(Player player) { return HOOKS.get(player.getUUID()); }

    static void setHook(Player player, TideFishingHook hook) { if (hook == null) HOOKS.remove(player.getUUID()); else HOOKS.put(player.getUUID(), hook); }
}
