// Stand-in for DFU's Codec: decodes and encodes a value through any DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return encode(value, ops, ops.empty()); }

    /** Builds a codec from a value decoder and a value encoder (stand-in helper). */
    interface Dec<A> { <T> DataResult<A> read(DynamicOps<T> ops, T input); }
    interface Enc<A> { <T> DataResult<T> write(DynamicOps<T> ops, A value); }
    static <A> Codec<A> simple(String name, Dec<A> dec, Enc<A> enc) {
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return dec.read(ops, input).map(a -> Pair.of(a, ops.empty())); }
            // The prefix is ignored and the encoded value is returned alone, whereas DFU's
            // primitive codecs merge it into the prefix.
            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) { return enc.write(ops, value); }
            public String toString() { return name; }
        };
    }

    Codec<Boolean> BOOL = simple("Bool", new Dec<>() { public <T> DataResult<Boolean> read(DynamicOps<T> o, T i) { return o.getBooleanValue(i); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Boolean v) { return DataResult.success(o.createBoolean(v)); } });
    Codec<Integer> INT = simple("Int", new Dec<>() { public <T> DataResult<Integer> read(DynamicOps<T> o, T i) { return o.getNumberValue(i).map(Number::intValue); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Integer v) { return DataResult.success(o.createInt(v)); } });
    Codec<Long> LONG = simple("Long", new Dec<>() { public <T> DataResult<Long> read(DynamicOps<T> o, T i) { return o.getNumberValue(i).map(Number::longValue); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Long v) { return DataResult.success(o.createLong(v)); } });
    Codec<String> STRING = simple("String", new Dec<>() { public <T> DataResult<String> read(DynamicOps<T> o, T i) { return o.getStringValue(i); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, String v) { return DataResult.success(o.createString(v)); } });

    private static <N extends Number & Comparable<N>> Function<N, DataResult<N>> checkRange(N min, N max) {
        return v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }
    static Codec<Integer> intRange(int min, int max) { Function<Integer, DataResult<Integer>> c = checkRange(min, max); return INT.flatXmap(c, c); }

    static <E> Codec<List<E>> list(Codec<E> element) { return list(element, 0, Integer.MAX_VALUE); }
    static <E> Codec<List<E>> list(Codec<E> element, int min, int max) {
        return simple("List[" + element + "]", new Dec<>() {
            public <T> DataResult<List<E>> read(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> {
                    List<E> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    s.forEach(t -> element.parse(ops, t).ifError(e -> errors.add(e.message())).partial().ifPresent(out::add));
                    if (out.size() < min || out.size() > max) return DataResult.error(() -> "List of " + out.size() + " is outside " + min + ".." + max);
                    List<E> res = List.copyOf(out);
                    return errors.isEmpty() ? DataResult.success(res) : DataResult.error(() -> String.join("; ", errors), res);
                });
            }
        }, new Enc<>() {
            public <T> DataResult<T> write(DynamicOps<T> ops, List<E> value) {
                if (value.size() < min || value.size() > max) return DataResult.error(() -> "List of " + value.size() + " is outside " + min + ".." + max);
                List<T> out = new ArrayList<>();
                // Encoding stops at the first failing element and returns its error with no
                // partial list, whereas DFU's list codec keeps encoding the other elements and
                // gathers their errors.
                for (E e : value) { DataResult<T> r = element.encodeStart(ops, e); if (r.isError()) return r; out.add(r.getOrThrow()); }
                return DataResult.success(ops.createList(out.stream()));
            }
        });
    }
    default Codec<List<A>> listOf() { return list(this); }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }
            public <T> DataResult<T> encode(S value, DynamicOps<T> ops, T prefix) {
                return ((DataResult<A>) from.apply(value)).flatMap(a -> self.encode(a, ops, prefix));
            }
            public String toString() { return self.toString(); }
        };
    }
    default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }
    /**
     * Returns the codec unchanged, whereas DFU's stable() marks results with a stable lifecycle,
     * which this stub doesn't track.
     */
    default Codec<A> stable() { return this; }
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this, false); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this, false).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
