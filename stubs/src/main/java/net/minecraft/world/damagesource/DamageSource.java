// Stand-in for Minecraft's DamageSource: a damage type plus the direct and causing entities.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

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
    @Nullable private final Entity directEntity;
    @Nullable private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 pos) {
        this.type = type;
        this.key = type.unwrapKey().orElse(null);
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = pos;
    }
    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) { this(type, directEntity, causingEntity, null); }
    public DamageSource(Holder<DamageType> type, Vec3 pos) { this(type, null, null, pos); }
    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }
    DamageSource(ResourceKey<DamageType> key, Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type; this.key = key; this.directEntity = direct; this.causingEntity = causing; this.damageSourcePosition = null;
    }

    @Nullable public Entity getDirectEntity() { return directEntity; }
    @Nullable public Entity getEntity() { return causingEntity; }
    @Nullable public Vec3 getSourcePosition() { return damageSourcePosition != null ? damageSourcePosition : directEntity != null ? directEntity.position() : null; }
    public String getMsgId() { return type.value().msgId(); }
    public DamageType type() { return type.value(); }
    public boolean is(ResourceKey<DamageType> k) { return k.equals(key) || type.is(k); }
    public boolean is(TagKey<DamageType> tag) {
        if (type.is(tag)) return true;
        Set<ResourceKey<DamageType>> fallback = DEFAULT_TAGS.get(tag.location().toString());
        return fallback != null && key != null && fallback.contains(key);
    }
    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
