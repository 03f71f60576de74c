// Stand-in for Minecraft's EnchantmentAttributeEffect: an attribute modifier scaled by enchantment level.
package net.minecraft.world.item.enchantment.effects;

import java.util.Locale;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record EnchantmentAttributeEffect(ResourceLocation id, Holder<Attribute> attribute, double amountPerLevel, AttributeModifier.Operation operation) {
    public AttributeModifier getModifier(int level, EquipmentSlot slot) {
        ResourceLocation slotId = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath() + "/" + slot.name().toLowerCase(Locale.ROOT));
        // The amount scales linearly from zero, while Minecraft computes it from a configurable
        // LevelBasedValue.
        return new AttributeModifier(slotId, amountPerLevel * level, operation);
    }
}
