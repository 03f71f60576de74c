// Stand-in for NeoForge's DeferredHolder: a holder for a registry entry that is filled in when the registry event runs.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import org.jetbrains.annotations.Nullable;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private @Nullable Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return create(ResourceKey.create(registryKey, valueName));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    /**
     * NeoForge's DeferredHolder binds itself by looking its key up in the registry. Here the value
     * stays unset until bind is called, which DeferredRegister does when the matching
     * RegisterEvent runs.
     */
    public void bind(Holder<R> registered) { this.holder = registered; }

    public boolean isBound() { return holder != null; }

    private Holder<R> holder() {
        if (holder == null) throw new NullPointerException("Nothing is registered yet under " + key);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) holder().value(); }

    public R value() { return holder().value(); }

    public ResourceKey<R> getKey() { return key; }

    public ResourceLocation getId() { return key.location(); }

    public String getRegisteredName() { return key.location().toString(); }

    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    public boolean is(TagKey<R> tag) { return isBound() && holder.is(tag); }

    public boolean is(Holder<R> other) { return other.unwrapKey().map(key::equals).orElse(false); }

    public Stream<TagKey<R>> tags() { return isBound() ? holder.tags() : Stream.empty(); }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false);
    }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
