// Stand-in for Minecraft's BannerPattern: a data-driven banner pattern (asset id + translation key).
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId, String translationKey) {}
