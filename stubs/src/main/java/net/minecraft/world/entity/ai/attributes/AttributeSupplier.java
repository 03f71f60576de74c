// Stand-in for Minecraft's AttributeSupplier: the attributes (with base values) an entity type has.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> bases;
    AttributeSupplier(Map<Holder<Attribute>, Double> bases) { this.bases = bases; }
    public boolean hasAttribute(Holder<Attribute> a) { return bases.keySet().stream().anyMatch(h -> h.value() == a.value()); }
    public double getBaseValue(Holder<Attribute> a) { return bases.entrySet().stream().filter(e -> e.getKey().value() == a.value()).mapToDouble(Map.Entry::getValue).findFirst().orElse(a.value().getDefaultValue()); }
    public Set<Holder<Attribute>> attributes() { return bases.keySet(); }
    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> bases = new LinkedHashMap<>();
        public Builder() {}
        public Builder(AttributeSupplier from) { bases.putAll(from.bases); }
        public Builder add(Holder<Attribute> a) { bases.put(a, a.value().getDefaultValue()); return this; }
        public Builder add(Holder<Attribute> a, double base) { bases.put(a, base); return this; }
        public boolean hasAttribute(Holder<Attribute> a) { return bases.keySet().stream().anyMatch(h -> h.value() == a.value()); }
        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(bases)); }
    }
}
