// Stand-in for Minecraft's Fluids: the vanilla fluids, registered with their vanilla ids and water/lava tags.
package net.minecraft.world.level.material;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(false));
    public static final Fluid FLOWING_WATER = register("flowing_water", new Fluid(false));
    public static final Fluid WATER = register("water", new Fluid(true));
    public static final Fluid FLOWING_LAVA = register("flowing_lava", new Fluid(false));
    public static final Fluid LAVA = register("lava", new Fluid(true));

    static {
        // Tags are bound in code at class load here, whereas Minecraft loads fluid tags from data
        // packs.
        BuiltInRegistries.FLUID.bindTag(FluidTags.WATER, List.of(id("water"), id("flowing_water")));
        BuiltInRegistries.FLUID.bindTag(FluidTags.LAVA, List.of(id("lava"), id("flowing_lava")));
    }

    private Fluids() {}

    private static ResourceLocation id(String path) { return ResourceLocation.withDefaultNamespace(path); }
    private static Fluid register(String id, Fluid fluid) { return Registry.register(BuiltInRegistries.FLUID, id(id), fluid); }
}
