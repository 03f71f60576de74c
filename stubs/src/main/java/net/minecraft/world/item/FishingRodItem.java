// Stand-in for Minecraft's FishingRodItem: the fishing rod item kind.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) { super(properties); }
}
