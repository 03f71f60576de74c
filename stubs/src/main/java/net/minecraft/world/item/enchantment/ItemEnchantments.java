// Stand-in for Minecraft's ItemEnchantments: enchantment holders with levels, plus a Mutable builder.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new LinkedHashMap<>(), true);
    private record Level(ResourceLocation id, int level) {
        static final Codec<Level> CODEC = RecordCodecBuilder.create(i -> i.group(
                ResourceLocation.CODEC.fieldOf("id").forGetter(Level::id),
                Codec.intRange(1, 255).fieldOf("level").forGetter(Level::level)).apply(i, Level::new));
    }
    /**
     * Levels are written as a list of id and level objects under levels, unlike Minecraft, which
     * writes an id-to-level map and also accepts that bare map without the wrapper.
     */
    public static final Codec<ItemEnchantments> CODEC = RecordCodecBuilder.create(i -> i.group(
            Level.CODEC.listOf().fieldOf("levels").forGetter(ItemEnchantments::levelList),
            Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(e -> e.showInTooltip)).apply(i, ItemEnchantments::fromLevels));

    final Map<Holder<Enchantment>, Integer> enchantments;
    final boolean showInTooltip;

    ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments, boolean showInTooltip) { this.enchantments = enchantments; this.showInTooltip = showInTooltip; }

    private List<Level> levelList() {
        List<Level> l = new ArrayList<>();
        enchantments.forEach((h, lv) -> h.unwrapKey().ifPresent(k -> l.add(new Level(k.location(), lv))));
        return l;
    }
    private static ItemEnchantments fromLevels(List<Level> levels, boolean show) {
        Map<Holder<Enchantment>, Integer> m = new LinkedHashMap<>();
        // Ids with no registered enchantment are dropped silently, whereas Minecraft's holder
        // codec reports a decode error.
        for (Level l : levels) BuiltInRegistries.ENCHANTMENT.getHolder(l.id()).ifPresent(h -> m.put(h, l.level()));
        return new ItemEnchantments(m, show);
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        for (Map.Entry<Holder<Enchantment>, Integer> e : enchantments.entrySet()) if (e.getKey().is(enchantment)) return e.getValue();
        return 0;
    }
    public Set<Holder<Enchantment>> keySet() { return Collections.unmodifiableSet(enchantments.keySet()); }
    public Set<Entry> entrySet() {
        Set<Entry> s = new LinkedHashSet<>();
        enchantments.forEach((h, l) -> s.add(new Entry(h, l)));
        return s;
    }
    /** Stand-in: the levels after NeoForge's GetEnchantmentLevelEvent listeners adjusted them (target null = all). */
    public ItemEnchantments withEvent(ItemStack stack, Holder<Enchantment> target) {
        Mutable m = new Mutable(this);
        NeoForge.EVENT_BUS.post(new GetEnchantmentLevelEvent(stack, m, target));
        return m.toImmutable();
    }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.enchantments.equals(enchantments) && e.showInTooltip == showInTooltip; }
    @Override public int hashCode() { return enchantments.hashCode() * 31 + (showInTooltip ? 1 : 0); }
    @Override public String toString() { return "ItemEnchantments{" + enchantments + "}"; }

    /** One enchantment and its level (like fastutil's Object2IntMap.Entry). */
    public record Entry(Holder<Enchantment> getKey, int getIntValue) {
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
        private final boolean showInTooltip;
        public Mutable(ItemEnchantments from) { enchantments.putAll(from.enchantments); showInTooltip = from.showInTooltip; }
        public void set(Holder<Enchantment> enchantment, int level) {
            enchantments.keySet().removeIf(h -> h.is(enchantment));
            if (level > 0) enchantments.put(enchantment, Math.min(level, 255));
        }
        public void upgrade(Holder<Enchantment> enchantment, int level) { if (level > getLevel(enchantment)) set(enchantment, level); }
        public int getLevel(Holder<Enchantment> enchantment) { return new ItemEnchantments(enchantments, true).getLevel(enchantment); }
        public Set<Holder<Enchantment>> keySet() { return enchantments.keySet(); }
        public ItemEnchantments toImmutable() { return new ItemEnchantments(new LinkedHashMap<>(enchantments), showInTooltip); }
    }
}
