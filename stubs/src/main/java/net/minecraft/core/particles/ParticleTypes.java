// Stand-in for Minecraft's ParticleTypes: the vanilla particle types used.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only TOTEM_OF_UNDYING, unlike the real class's full set.
 */
public final class ParticleTypes {
    private ParticleTypes() {}
    public static final SimpleParticleType TOTEM_OF_UNDYING = register("totem_of_undying");
    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
