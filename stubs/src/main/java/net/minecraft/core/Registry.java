// Stand-in for Minecraft's Registry: id <-> value lookups, holders and bound tags.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    Holder.Reference<T> register(ResourceKey<T> key, T value);
    T get(ResourceLocation id);
    ResourceLocation getKey(T value);
    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);
    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Holder<T> wrapAsHolder(T value);
    boolean containsKey(ResourceLocation id);
    Set<ResourceLocation> keySet();
    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
    /**
     * Neither bindTag nor bindTagEntries exists on the real Registry interface, which gets tag
     * contents from loaded tag data.
     */
    void bindTag(TagKey<T> tag, Collection<ResourceLocation> entries);
    void bindTagEntries(TagKey<T> tag, Collection<String> entries);
    Stream<TagKey<T>> getTagNames();
    HolderLookup.RegistryLookup<T> asLookup();

    default Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(containsKey(id) ? get(id) : null); }
    default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return getTag(tag).<Iterable<Holder<T>>>map(n -> n).orElse(List.of()); }
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(ResourceKey.create(registry.key(), id), value);
        return value;
    }
    static <V, T extends V> T register(Registry<V> registry, String id, T value) { return register(registry, ResourceLocation.parse(id), value); }
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { registry.register(key, value); return value; }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.register(ResourceKey.create(registry.key(), id), value);
    }
}
