// Stand-in for Tide's CustomRodManager: the hook fitted to each rod stack.
package com.li64.tide.data.rods;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.world.item.ItemStack;

public class CustomRodManager {
    private static final Map<ItemStack, ItemStack> HOOKS = Collections.synchronizedMap(new IdentityHashMap<>());

    public static void setHook(ItemStack rod, ItemStack hook) { if (hook == null || hook.isEmpty()) HOOKS.remove(rod); else HOOKS.put(rod, hook); }
    public static boolean hasHook(ItemStack rod) { return HOOKS.containsKey(rod); }
    public static ItemStack getHook(ItemStack rod) { return HOOKS.getOrDefault(rod, ItemStack.EMPTY); }
}
