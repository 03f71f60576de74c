// Stand-in for Minecraft's ArrowItem: arrow ammunition.
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) { super(properties); }
}
