// Stand-in for Minecraft's Animal: a breedable mob with food items and love mode.
package net.minecraft.world.entity.animal;

import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    /** The item tag naming this animal's food, e.g. minecraft:cow_food. */
    protected abstract String foodTag();
    /** Food item ids used when the tag is not bound. */
    protected abstract Set<String> defaultFood();

    public boolean isFood(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.is(TagKey.create(Registries.ITEM, ResourceLocation.parse(foodTag())))) return true;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null && defaultFood().contains(id.toString());
    }
    @Override
    public void tick() {
        super.tick();
        if (inLove > 0) inLove--;
    }
}
