// Stand-in for Minecraft's Cow.
package net.minecraft.world.entity.animal;

import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No bucket milking, unlike Minecraft's Cow.
 */
public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }
    public Cow(Level level) { this(EntityType.COW, level); }

    @Override protected String foodTag() { return "minecraft:cow_food"; }
    @Override protected Set<String> defaultFood() { return Set.of("minecraft:wheat"); }
}
