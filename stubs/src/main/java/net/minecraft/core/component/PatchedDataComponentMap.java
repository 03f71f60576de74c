// Stand-in for Minecraft's PatchedDataComponentMap: default components plus a patch of changes.
package net.minecraft.core.component;

import java.util.*;

public final class PatchedDataComponentMap implements DataComponentMap {
    private final DataComponentMap prototype;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public PatchedDataComponentMap(DataComponentMap prototype) { this.prototype = prototype; }

    @SuppressWarnings("unchecked")
    @Override public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> o = patch.get(type);
        return o != null ? (T) o.orElse(null) : prototype.get(type);
    }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (value == null) return (T) remove(type);
        T old = (T) get(type);
        if (Objects.equals(prototype.get(type), value)) patch.remove(type); else patch.put(type, Optional.of(value));
        return old;
    }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (prototype.has(type)) patch.put(type, Optional.empty()); else patch.remove(type);
        return old;
    }
    public DataComponentPatch asPatch() { return new DataComponentPatch(patch); }
    public PatchedDataComponentMap copy() { PatchedDataComponentMap c = new PatchedDataComponentMap(prototype); c.patch.putAll(patch); return c; }
    @Override public Set<DataComponentType<?>> keySet() {
        Set<DataComponentType<?>> s = new LinkedHashSet<>(prototype.keySet());
        patch.forEach((t, v) -> { if (v.isPresent()) s.add(t); else s.remove(t); });
        return s;
    }
    @Override public boolean equals(Object o) { return o instanceof PatchedDataComponentMap m && m.prototype.equals(prototype) && m.patch.equals(patch); }
    @Override public int hashCode() { return prototype.hashCode() * 31 + patch.hashCode(); }
    @Override public String toString() { return "{" + prototype + " + " + patch + "}"; }
}
