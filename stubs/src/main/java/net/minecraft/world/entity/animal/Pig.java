// Stand-in for Minecraft's Pig.
package net.minecraft.world.entity.animal;

import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No saddle or riding, unlike Minecraft's Pig.
 */
public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }
    public Pig(Level level) { this(EntityType.PIG, level); }

    @Override protected String foodTag() { return "minecraft:pig_food"; }
    @Override protected Set<String> defaultFood() { return Set.of("minecraft:carrot", "minecraft:potato", "minecraft:beetroot"); }
}
