// Stand-in for Minecraft's AttributeMap: an entity's attribute instances (from a supplier, or made on demand).
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final AttributeSupplier supplier;
    private final Set<AttributeInstance> dirty = new LinkedHashSet<>();

    /** Stand-in: no supplier; instances are created on first use for any attribute. */
    public AttributeMap() { this(null); }
    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
        if (supplier != null) for (Holder<Attribute> a : supplier.attributes()) create(a).setBaseValue(supplier.getBaseValue(a));
    }
    private AttributeInstance create(Holder<Attribute> a) { return instances.computeIfAbsent(a.value(), k -> new AttributeInstance(a, dirty::add)); }
    /** Null when a supplier is given and lacks the attribute (like vanilla), otherwise created on demand. */
    public AttributeInstance getInstance(Holder<Attribute> a) {
        AttributeInstance i = instances.get(a.value());
        return i != null || supplier != null ? i : create(a);
    }
    public double getValue(Holder<Attribute> a) { AttributeInstance i = getInstance(a); return i != null ? i.getValue() : a.value().getDefaultValue(); }
}
