// Stand-in for Minecraft's EnchantmentTags: the vanilla tag keys the code names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    private EnchantmentTags() {}
    public static final TagKey<Enchantment> IN_ENCHANTING_TABLE = create("in_enchanting_table");
    public static final TagKey<Enchantment> CURSE = create("curse");
    public static final TagKey<Enchantment> TREASURE = create("treasure");
    public static final TagKey<Enchantment> TRADEABLE = create("tradeable");
    private static TagKey<Enchantment> create(String name) { return TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name)); }
}
