// Stand-in for Minecraft's Sheep.
package net.minecraft.world.entity.animal;

import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Lacks Minecraft's wool colour and shearing.
 */
public class Sheep extends Animal {
    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }
    @Override protected String foodTag() { return "minecraft:sheep_food"; }
    @Override protected Set<String> defaultFood() { return Set.of("minecraft:wheat"); }
}
