// Stand-in for Tide's item registry: the items the mod names.
package com.li64.tide.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class TideItems {
    public static final Item FISHING_HOOK = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("tide", "fishing_hook"), new Item(new Item.Properties()));
}
