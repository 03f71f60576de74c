// Stand-in for Minecraft's DataComponents: the vanilla component types the code and stand-ins use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public final class DataComponents {
    private DataComponents() {}
    /**
     * Several types here get a null codec, so codec() returns null for them. In the game, custom
     * data, names, rarity, food and banner patterns are all persistent, each with its own codec.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", null);
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99));
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.intRange(1, Integer.MAX_VALUE));
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.intRange(0, Integer.MAX_VALUE));
    public static final DataComponentType<Boolean> UNBREAKABLE = register("unbreakable", Codec.BOOL);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", null);
    public static final DataComponentType<Component> ITEM_NAME = register("item_name", null);
    public static final DataComponentType<Rarity> RARITY = register("rarity", null);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.CODEC);
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", ItemEnchantments.CODEC);
    public static final DataComponentType<FoodProperties> FOOD = register("food", null);
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = register("banner_patterns", null);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        DataComponentType.Builder<T> b = DataComponentType.builder();
        if (codec != null) b.persistent(codec);
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), b.build());
    }
}
