// Stand-in for Minecraft's DamageTypes: resource keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava"),
            DROWN = key("drown"), STARVE = key("starve"), FALL = key("fall"), CACTUS = key("cactus"),
            FELL_OUT_OF_WORLD = key("out_of_world"), GENERIC = key("generic"), MAGIC = key("magic"),
            WITHER = key("wither"), PLAYER_ATTACK = key("player_attack"), MOB_ATTACK = key("mob_attack"),
            ARROW = key("arrow"), EXPLOSION = key("explosion"), GENERIC_KILL = key("generic_kill"),
            IN_WALL = key("in_wall"), FREEZE = key("freeze"), THORNS = key("thorns");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
