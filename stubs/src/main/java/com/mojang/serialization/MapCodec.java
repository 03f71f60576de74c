// Stand-in for DFU's MapCodec: reads and writes some fields of a map value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Reads the value from the string-keyed entries of a map. */
    public abstract <T> DataResult<A> read(DynamicOps<T> ops, Map<String, T> input);
    /** Adds the value's entries to {@code out}. */
    public abstract <T> DataResult<Map<String, T>> write(A value, DynamicOps<T> ops, Map<String, T> out);

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStringMap(input).flatMap(m -> self.read(ops, m)).map(a -> Pair.of(a, input));
            }
            // The prefix argument is ignored and a new map is returned, whereas DFU's codec from a
            // MapCodec merges the written fields into prefix.
            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) {
                return self.write(value, ops, new LinkedHashMap<>()).map(m -> {
                    Map<T, T> out = new LinkedHashMap<>();
                    m.forEach((k, v) -> out.put(ops.createString(k), v));
                    return ops.createMap(out);
                });
            }
            public String toString() { return self.toString(); }
        };
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    @SuppressWarnings("unchecked")
    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> read(DynamicOps<T> ops, Map<String, T> in) { return self.read(ops, in).flatMap(a -> (DataResult<S>) to.apply(a)); }
            public <T> DataResult<Map<String, T>> write(S v, DynamicOps<T> ops, Map<String, T> out) { return ((DataResult<A>) from.apply(v)).flatMap(a -> self.write(a, ops, out)); }
            public String toString() { return self.toString(); }
        };
    }
    public static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<A> read(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                if (v == null) return DataResult.error(() -> "No key " + name + " in MapLike" + in);
                return codec.parse(ops, v).mapError(e -> name + ": " + e);
            }
            public <T> DataResult<Map<String, T>> write(A value, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encodeStart(ops, value).map(t -> { out.put(name, t); return out; });
            }
            public String toString() { return name + "=" + codec; }
        };
    }
    public static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec, boolean lenient) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> read(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                if (v == null) return DataResult.success(Optional.empty());
                DataResult<A> r = codec.parse(ops, v);
                if (r.isError() && lenient) return DataResult.success(Optional.empty());
                return r.map(Optional::of).mapError(e -> name + ": " + e);
            }
            public <T> DataResult<Map<String, T>> write(Optional<A> value, DynamicOps<T> ops, Map<String, T> out) {
                if (value.isEmpty()) return DataResult.success(out);
                return codec.encodeStart(ops, value.get()).map(t -> { out.put(name, t); return out; });
            }
            public String toString() { return "Optional[" + name + "=" + codec + "]"; }
        };
    }
}
