// Stand-in for DFU's Codec: decodes and encodes a value through any DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;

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
            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) { return enc.write(ops, value); }
            public String toString() { return name; }
        };
    }

    Codec<Boolean> BOOL = simple("Bool", new Dec<>() { public <T> DataResult<Boolean> read(DynamicOps<T> o, T i) { return o.getBooleanValue(i); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Boolean v) { return DataResult.success(o.createBoolean(v)); } });
    Codec<Byte> BYTE = simple("Byte", new Dec<>() { public <T> DataResult<Byte> read(DynamicOps<T> o, T i) { return o.getNumberValue(i).map(Number::byteValue); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Byte v) { return DataResult.success(o.createByte(v)); } });
    Codec<Short> SHORT = simple("Short", new Dec<>() { public <T> DataResult<Short> read(DynamicOps<T> o, T i) { return o.getNumberValue(i).map(Number::shortValue); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Short v) { return DataResult.success(o.createShort(v)); } });
    Codec<Integer> INT = simple("Int", new Dec<>() { public <T> DataResult<Integer> read(DynamicOps<T> o, T i) { return o.getNumberValue(i).map(Number::intValue); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Integer v) { return DataResult.success(o.createInt(v)); } });
    Codec<Long> LONG = simple("Long", new Dec<>() { public <T> DataResult<Long> read(DynamicOps<T> o, T i) { return o.getNumberValue(i).map(Number::longValue); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Long v) { return DataResult.success(o.createLong(v)); } });
    Codec<Float> FLOAT = simple("Float", new Dec<>() { public <T> DataResult<Float> read(DynamicOps<T> o, T i) { return o.getNumberValue(i).map(Number::floatValue); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Float v) { return DataResult.success(o.createFloat(v)); } });
    Codec<Double> DOUBLE = simple("Double", new Dec<>() { public <T> DataResult<Double> read(DynamicOps<T> o, T i) { return o.getNumberValue(i).map(Number::doubleValue); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, Double v) { return DataResult.success(o.createDouble(v)); } });
    Codec<String> STRING = simple("String", new Dec<>() { public <T> DataResult<String> read(DynamicOps<T> o, T i) { return o.getStringValue(i); } },
            new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, String v) { return DataResult.success(o.createString(v)); } });

    private static <N extends Number & Comparable<N>> Function<N, DataResult<N>> checkRange(N min, N max) {
        return v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }
    static Codec<Integer> intRange(int min, int max) { Function<Integer, DataResult<Integer>> c = checkRange(min, max); return INT.flatXmap(c, c); }

    static <A> Codec<A> unit(A value) { return unit(() -> value); }
    static <A> Codec<A> unit(Supplier<A> value) {
        return simple("Unit", new Dec<>() { public <T> DataResult<A> read(DynamicOps<T> o, T i) { return DataResult.success(value.get()); } },
                new Enc<>() { public <T> DataResult<T> write(DynamicOps<T> o, A v) { return DataResult.success(o.emptyMap()); } });
    }

    static <E> Codec<List<E>> list(Codec<E> element) { return list(element, 0, Integer.MAX_VALUE); }
    static <E> Codec<List<E>> list(Codec<E> element, int min, int max) {
        return simple("List[" + element + "]", new Dec<>() {
            public <T> DataResult<List<E>> read(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> {
                    List<E> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    s.forEach(t -> element.parse(ops, t).ifError(e -> errors.add(e.message())).partial().ifPresent(out::add));
                    if (out.size() < min || out.size() > max) return DataResult.error(() -> "List must have between " + min + " and " + max + " elements, found " + out.size());
                    List<E> res = List.copyOf(out);
                    return errors.isEmpty() ? DataResult.success(res) : DataResult.error(() -> String.join("; ", errors), res);
                });
            }
        }, new Enc<>() {
            public <T> DataResult<T> write(DynamicOps<T> ops, List<E> value) {
                if (value.size() < min || value.size() > max) return DataResult.error(() -> "List must have between " + min + " and " + max + " elements, found " + value.size());
                List<T> out = new ArrayList<>();
                for (E e : value) { DataResult<T> r = element.encodeStart(ops, e); if (r.isError()) return r; out.add(r.getOrThrow()); }
                return DataResult.success(ops.createList(out.stream()));
            }
        });
    }
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return simple("Either", new Dec<>() {
            public <T> DataResult<Either<F, S>> read(DynamicOps<T> ops, T input) {
                DataResult<F> a = first.parse(ops, input);
                if (a.isSuccess()) return a.map(Either::left);
                DataResult<S> b = second.parse(ops, input);
                if (b.isSuccess()) return b.map(Either::right);
                return DataResult.error(() -> "Failed to parse either. First: " + a.error().get().message() + "; Second: " + b.error().get().message());
            }
        }, new Enc<>() {
            public <T> DataResult<T> write(DynamicOps<T> ops, Either<F, S> v) {
                return v.map(l -> first.encodeStart(ops, l), r -> second.encodeStart(ops, r));
            }
        });
    }

    default Codec<List<A>> listOf() { return list(this); }
    default Codec<List<A>> listOf(int min, int max) { return list(this, min, max); }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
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
    default Codec<A> stable() { return this; }
    default Codec<A> orElse(A fallback) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<A, T>> r = self.decode(ops, input);
                return r.isSuccess() ? r : DataResult.success(Pair.of(fallback, input));
            }
            public <T> DataResult<T> encode(A v, DynamicOps<T> ops, T prefix) { return self.encode(v, ops, prefix); }
        };
    }
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this, false); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this, false).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
    default MapCodec<Optional<A>> lenientOptionalFieldOf(String name) { return MapCodec.optionalField(name, this, true); }
    default MapCodec<A> lenientOptionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this, true).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return MapCodec.dispatch(typeKey, this, type, codec).codec();
    }
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }
}
