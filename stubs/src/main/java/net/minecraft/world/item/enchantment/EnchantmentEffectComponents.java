// Stand-in for Minecraft's EnchantmentEffectComponents: the effect component types enchantments carry.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.effects.EnchantmentAttributeEffect;

public final class EnchantmentEffectComponents {
    private EnchantmentEffectComponents() {}
    public static final DataComponentType<Boolean> PREVENT_EQUIPMENT_DROP = register("prevent_equipment_drop");
    public static final DataComponentType<List<EnchantmentAttributeEffect>> ATTRIBUTES = register("attributes");

    private static <T> DataComponentType<T> register(String name) {
        // Minecraft registers these in its own enchantment effect component registry, not here
        // under an enchantment_effect/ path.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace("enchantment_effect/" + name), DataComponentType.<T>builder().build());
    }
}
