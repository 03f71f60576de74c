// Stand-in for Minecraft's Chicken.
package net.minecraft.world.entity.animal;

import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Chicken, this stub never lays eggs.
 */
public class Chicken extends Animal {
    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }
    public Chicken(Level level) { this(EntityType.CHICKEN, level); }

    @Override protected String foodTag() { return "minecraft:chicken_food"; }
    @Override protected Set<String> defaultFood() { return Set.of("minecraft:wheat_seeds", "minecraft:melon_seeds", "minecraft:pumpkin_seeds", "minecraft:beetroot_seeds", "minecraft:torchflower_seeds", "minecraft:pitcher_pod"); }
}
