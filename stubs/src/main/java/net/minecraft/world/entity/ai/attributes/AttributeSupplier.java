// Stand-in for Minecraft's AttributeSupplier: the attributes (with base values) an entity type has.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> bases;
    AttributeSupplier(Map<Holder<Attribute>, Double> bases) { this.bases = bases; }
    public double getBaseValue(Holder<Attribute> a) { return bases.entrySet().stream().filter(e -> e.getKey().value() == a.value()).mapToDouble(Map.Entry::getValue).findFirst().orElse(a.value().getDefaultValue()); }
    public Set<Holder<Attribute>> attributes() { return bases.keySet(); }
}
