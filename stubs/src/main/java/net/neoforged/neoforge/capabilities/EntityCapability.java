// Stand-in for NeoForge's EntityCapability: a named capability on entities; keeps the providers registered per entity type.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.jetbrains.annotations.Nullable;

public final class EntityCapability<T, C> {
    private static final Map<ResourceLocation, EntityCapability<?, ?>> CAPABILITIES = new ConcurrentHashMap<>();
    private final ResourceLocation name;
    private final Map<EntityType<?>, List<ICapabilityProvider<Entity, C, T>>> providers = new ConcurrentHashMap<>();

    /**
     * Drops typeClass and contextClass, which NeoForge keeps and exposes through accessors.
     */
    private EntityCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public static <T, C> EntityCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return (EntityCapability<T, C>) CAPABILITIES.computeIfAbsent(name, n -> new EntityCapability<>(n, typeClass, contextClass));
    }

    public static <T> EntityCapability<T, Void> createVoid(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Void.class);
    }

    @SuppressWarnings("unchecked")
    <E extends Entity> void addProvider(EntityType<E> type, ICapabilityProvider<? super E, C, T> provider) {
        providers.computeIfAbsent(type, t -> new ArrayList<>()).add((ICapabilityProvider<Entity, C, T>) provider);
    }

    /**
     * Static here, whereas NeoForge asks the capability's getCapability instead, also returning
     * the first non-null provider answer.
     */
    public static <T, C> @Nullable T query(EntityCapability<T, C> cap, Entity entity, C context) {
        for (ICapabilityProvider<Entity, C, T> provider : cap.providers.getOrDefault(entity.getType(), List.of())) {
            T result = provider.getCapability(entity, context);
            if (result != null) return result;
        }
        return null;
    }

    @Override
    public String toString() { return "EntityCapability[" + name + "]"; }
}
