// Stand-in for Minecraft's DataComponentMap: a read-only map of data components.
package net.minecraft.core.component;

import java.util.*;

public interface DataComponentMap extends Iterable<TypedDataComponent<?>> {
    <T> T get(DataComponentType<? extends T> type);
    Set<DataComponentType<?>> keySet();
    default boolean has(DataComponentType<?> type) { return get(type) != null; }
    default <T> T getOrDefault(DataComponentType<? extends T> type, T def) { T v = get(type); return v != null ? v : def; }
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override default Iterator<TypedDataComponent<?>> iterator() {
        List<TypedDataComponent<?>> l = new ArrayList<>();
        for (DataComponentType<?> t : keySet()) l.add(new TypedDataComponent(t, get(t)));
        return l.iterator();
    }

    DataComponentMap EMPTY = new Simple(Map.of());
    static Builder builder() { return new Builder(); }

    record Simple(Map<DataComponentType<?>, Object> map) implements DataComponentMap {
        @SuppressWarnings("unchecked") public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
        public Set<DataComponentType<?>> keySet() { return map.keySet(); }
    }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
        public <T> Builder set(DataComponentType<T> type, T value) { if (value == null) map.remove(type); else map.put(type, value); return this; }
        public DataComponentMap build() { return new Simple(Collections.unmodifiableMap(new LinkedHashMap<>(map))); }
    }
}
