// Stand-in for Stardew Fishing's ItemUtils: the bobber attached to a rod stack.
package com.bonker.stardewfishing.proxy;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class ItemUtils {
    private static final Map<ItemStack, ItemStack> BOBBERS = Collections.synchronizedMap(new IdentityHashMap<>());

    public static void setBobber(ItemStack rod, ItemStack bobber) { if (bobber == null || bobber.isEmpty()) BOBBERS.remove(rod); else BOBBERS.put(rod, bobber); }
    public static ItemStack getBobber(ItemStack rod, HolderLookup.Provider registries) { return BOBBERS.getOrDefault(rod, ItemStack.EMPTY); }
}
