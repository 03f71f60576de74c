// Stand-in for Minecraft's DamageSources: factory of DamageSource values over the damage-type registry.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    private final RegistryAccess registryAccess;

    public DamageSources(RegistryAccess registryAccess) { this.registryAccess = registryAccess; }

    /** The registered holder of a damage type; vanilla types missing from the registry are registered on first use. */
    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        java.util.Optional<Registry<DamageType>> registry = registryAccess.registry(Registries.DAMAGE_TYPE);
        // A missing registry gives an unregistered holder, and a missing key is registered on the
        // spot with its path as message id; Minecraft throws in both cases.
        if (registry.isEmpty()) return Holder.direct(new DamageType(key.location().getPath()));
        return registry.get().getHolder(key).<Holder<DamageType>>map(h -> h)
                .orElseGet(() -> Registry.registerForHolder(registry.get(), key.location(), new DamageType(key.location().getPath())));
    }
    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(key, holder(key), direct, causing);
    }

    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource drown() { return source(DamageTypes.DROWN); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
}
