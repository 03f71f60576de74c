// Stand-in for Minecraft's BannerPatternLayers: the ordered pattern/colour layers on a banner.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.DyeColor;

public record BannerPatternLayers(List<Layer> layers) {
    public BannerPatternLayers { layers = List.copyOf(layers); }

    public record Layer(Holder<BannerPattern> pattern, DyeColor color) {}
}
