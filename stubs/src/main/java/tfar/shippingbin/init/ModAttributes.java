// Stand-in for Shipping Bin's attributes: the player's sell multiplier.
package tfar.shippingbin.init;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/**
 * Registers the sell multiplier when loaded: default 1, range 0 to 1024.
 */
public class ModAttributes {
    public static final Holder<Attribute> SELL_MULTIPLIER = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(Registry.register(BuiltInRegistries.ATTRIBUTE,
            ResourceLocation.fromNamespaceAndPath("shippingbin", "sell_multiplier"),
            new RangedAttribute("attribute.shippingbin.sell_multiplier", 1.0D, 0.0D, 1024.0D)));
}
