// Stand-in for Minecraft's DamageSource: a damage type plus the causing entity, with tag checks.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    /** Vanilla tag contents used when the damage-type registry has no tags bound. */
    private static final Map<String, Set<ResourceKey<DamageType>>> DEFAULT_TAGS = Map.of(
            "minecraft:bypasses_invulnerability", Set.of(DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL),
            "minecraft:is_fall", Set.of(DamageTypes.FALL),
            "minecraft:is_fire", Set.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA),
            "minecraft:is_drowning", Set.of(DamageTypes.DROWN),
            "minecraft:is_projectile", Set.of(DamageTypes.ARROW));
    private final Holder<DamageType> type;
    @Nullable private final ResourceKey<DamageType> key;
    @Nullable private final Entity causingEntity;
    /**
     * The direct entity is dropped; Minecraft keeps it for getDirectEntity.
     */
    DamageSource(ResourceKey<DamageType> key, Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type; this.key = key; this.causingEntity = causing;
    }

    @Nullable public Entity getEntity() { return causingEntity; }
    public String getMsgId() { return type.value().msgId(); }
    /**
     * When the holder has no matching tag, this falls back to the fixed map; Minecraft checks only
     * the holder's tags.
     */
    public boolean is(TagKey<DamageType> tag) {
        if (type.is(tag)) return true;
        Set<ResourceKey<DamageType>> fallback = DEFAULT_TAGS.get(tag.location().toString());
        return fallback != null && key != null && fallback.contains(key);
    }
    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
