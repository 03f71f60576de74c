// Stand-in for DFU's DataResult: a value or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Unlike DFU's DataResult, neither case carries a Lifecycle, so there is no lifecycle tracking and
 * flatMap has no lifecycles to combine.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    record Success<R>(R value) implements DataResult<R> {}
    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        @Override public String toString() { return "DataResult.Error['" + message() + "'" + partialValue.map(p -> ": " + p).orElse("") + "]"; }
    }

    static <R> DataResult<R> success(R value) { return new Success<>(value); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }
    static <R> DataResult<R> error(Supplier<String> message, R partial) { return new Error<>(message, Optional.ofNullable(partial)); }

    default Optional<R> result() { return this instanceof Success<R> s ? Optional.ofNullable(s.value()) : Optional.empty(); }
    default Optional<Error<R>> error() { return this instanceof Error<R> e ? Optional.of(e) : Optional.empty(); }
    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }
    default Optional<R> partial() { return this instanceof Success<R> s ? Optional.ofNullable(s.value()) : ((Error<R>) this).partialValue(); }

    default <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        if (this instanceof Success<R> s) return success(f.apply(s.value()));
        Error<R> e = (Error<R>) this;
        return new Error<>(e.messageSupplier(), e.partialValue().map(f));
    }
    default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (this instanceof Success<R> s) return f.apply(s.value());
        Error<R> e = (Error<R>) this;
        if (e.partialValue().isEmpty()) return new Error<>(e.messageSupplier(), Optional.empty());
        DataResult<T> next = f.apply(e.partialValue().get());
        if (next instanceof Error<T> n) return new Error<>(() -> e.message() + "; " + n.message(), n.partialValue());
        return new Error<>(e.messageSupplier(), next.result());
    }
    default DataResult<R> mapError(Function<String, String> f) {
        return this instanceof Error<R> e ? new Error<>(() -> f.apply(e.message()), e.partialValue()) : this;
    }
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        if (this instanceof Error<R> e) { onError.accept(e.message()); return e.partialValue(); }
        return result();
    }
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Success<R> s) return s.value();
        throw exception.apply(((Error<R>) this).message());
    }
    default DataResult<R> ifSuccess(Consumer<? super R> c) { result().ifPresent(c); return this; }
    default DataResult<R> ifError(Consumer<? super Error<R>> c) { error().ifPresent(c); return this; }
}
