// Stand-in for Minecraft's DamageTypes: resource keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares just nine keys; vanilla also has others, such as cactus.
 */
public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava"),
            DROWN = key("drown"), FALL = key("fall"), FELL_OUT_OF_WORLD = key("out_of_world"), GENERIC = key("generic"),
            ARROW = key("arrow"), GENERIC_KILL = key("generic_kill");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
