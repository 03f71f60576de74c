// Stand-in for Minecraft's MappedRegistry: values kept in insertion-ordered maps, tags bound by id lists.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<String>> tags = new LinkedHashMap<>();
    private final ResourceLocation defaultId;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) { this.key = key; this.defaultId = defaultId; }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(this, k, value);
        // A second registration under the same id replaces the first here; Minecraft throws on a
        // duplicate id or value.
        Holder.Reference<T> old = byId.put(k.location(), ref);
        if (old != null) byValue.remove(old.value());
        byValue.put(value, ref);
        return ref;
    }
    public void unregister(ResourceLocation id) { Holder.Reference<T> r = byId.remove(id); if (r != null) byValue.remove(r.value()); }

    @Override public T get(ResourceLocation id) {
        Holder.Reference<T> r = id == null ? null : byId.get(id);
        if (r == null && defaultId != null) r = byId.get(defaultId);
        return r == null ? null : r.value();
    }
    @Override public Optional<T> getOptional(ResourceLocation id) { Holder.Reference<T> r = byId.get(id); return r == null ? Optional.empty() : Optional.of(r.value()); }
    @Override public ResourceLocation getKey(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r != null ? r.key().location() : defaultId;
    }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return getHolder(k.location()); }
    @Override public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::value).toList().iterator(); }
    @Override public void bindTag(TagKey<T> tag, Collection<ResourceLocation> entries) { bindTagEntries(tag, entries.stream().map(ResourceLocation::toString).toList()); }
    /** Stand-in: binds a tag from entries written as "ns:id" or "#ns:other_tag". */
    public void bindTagEntries(TagKey<T> tag, Collection<String> entries) { tags.put(tag, new ArrayList<>(entries)); }
    @Override public Stream<TagKey<T>> getTagNames() { return new ArrayList<>(tags.keySet()).stream(); }

    /** Ids in a bound tag, following nested "#tag" entries . */
    public Set<ResourceLocation> resolveTag(TagKey<T> tag) { Set<ResourceLocation> out = new LinkedHashSet<>(); resolve(tag, out, new HashSet<>()); return out; }
    private void resolve(TagKey<T> tag, Set<ResourceLocation> out, Set<TagKey<T>> seen) {
        if (!seen.add(tag)) return;
        for (String e : tags.getOrDefault(tag, List.of())) {
            if (e.startsWith("#")) resolve(TagKey.create(key, ResourceLocation.parse(e.substring(1))), out, seen);
            else out.add(ResourceLocation.parse(e));
        }
    }
    public boolean isInTag(TagKey<T> tag, ResourceLocation id) { return tags.containsKey(tag) && resolveTag(tag).contains(id); }
    @Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        if (!tags.containsKey(tag)) return Optional.empty();
        List<Holder<T>> l = new ArrayList<>();
        for (ResourceLocation id : resolveTag(tag)) { Holder.Reference<T> r = byId.get(id); if (r != null) l.add(r); }
        return Optional.of(new HolderSet.Named<>(tag, l));
    }
    public Stream<TagKey<T>> tagsOf(ResourceLocation id) { return getTagNames().filter(t -> isInTag(t, id)); }

    @Override public HolderLookup.RegistryLookup<T> asLookup() {
        // The lookup declares nothing and is not tied to this registry; Minecraft's lookup fetches
        // this registry's holders and tags.
        return new HolderLookup.RegistryLookup<T>() {};
    }
    @Override public String toString() { return "Registry[" + key + "]"; }
}
