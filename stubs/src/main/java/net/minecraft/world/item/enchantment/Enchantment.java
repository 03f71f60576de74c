// Stand-in for Minecraft's Enchantment: a data-driven description, max level and effect components.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public record Enchantment(Component description, int maxLevel, DataComponentMap effects) {
    public Enchantment(Component description, int maxLevel) { this(description, maxLevel, DataComponentMap.EMPTY); }
    public int getMaxLevel() { return maxLevel; }
    public int getMinLevel() { return 1; }
    public <T> List<T> getEffects(DataComponentType<List<T>> type) { return effects.getOrDefault(type, List.of()); }
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = Component.literal("").append(enchantment.value().description());
        if (level != 1 || enchantment.value().getMaxLevel() != 1) name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level));
        return name.withStyle(ChatFormatting.GRAY);
    }
}
