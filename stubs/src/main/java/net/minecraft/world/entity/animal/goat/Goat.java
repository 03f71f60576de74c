// Stand-in for Minecraft's Goat.
package net.minecraft.world.entity.animal.goat;

import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * Lacks Minecraft's ramming and horns.
 */
public class Goat extends Animal {
    public Goat(EntityType<? extends Goat> type, Level level) { super(type, level); }
    @Override protected String foodTag() { return "minecraft:goat_food"; }
    @Override protected Set<String> defaultFood() { return Set.of("minecraft:wheat"); }
}
