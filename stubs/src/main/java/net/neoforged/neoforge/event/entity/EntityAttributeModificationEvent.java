// Stand-in for NeoForge's EntityAttributeModificationEvent: records attributes added to entity types (mod bus).
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    /** Per entity type: attribute -> base value (null = the attribute's default). */
    public final Map<EntityType<?>, Map<Holder<Attribute>, Double>> added = new LinkedHashMap<>();

    public EntityAttributeModificationEvent() {}

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        added.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(attribute, null);
    }

}
