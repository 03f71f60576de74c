// Stand-in for NeoForge's NeoForgeMod: the attributes NeoForge adds (swim speed), registered at class init.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.registries.DeferredHolder;

public class NeoForgeMod {
    public static final DeferredHolder<Attribute, Attribute> SWIM_SPEED =
            DeferredHolder.create(Registries.ATTRIBUTE, ResourceLocation.fromNamespaceAndPath("neoforge", "swim_speed"));

    static {
        Attribute swim = new RangedAttribute("neoforge.swim_speed", 1.0D, 0.0D, 1024.0D).setSyncable(true);
        // Registered directly when this class loads, not through NeoForge's deferred registration
        // on the mod bus.
        SWIM_SPEED.bind(BuiltInRegistries.ATTRIBUTE.register(SWIM_SPEED.getKey(), swim));
    }
}
