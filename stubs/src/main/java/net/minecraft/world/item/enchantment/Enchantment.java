// Stand-in for Minecraft's Enchantment: a data-driven description, max level and effect components.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel, DataComponentMap effects) {
    public Enchantment(Component description, int maxLevel) { this(description, maxLevel, DataComponentMap.EMPTY); }
    public <T> List<T> getEffects(DataComponentType<List<T>> type) { return effects.getOrDefault(type, List.of()); }
}
