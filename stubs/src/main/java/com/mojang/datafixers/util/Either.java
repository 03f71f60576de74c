// Stand-in for DataFixerUpper's Either: a left or a right value.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;
    private final boolean isLeft;
    private Either(L l, R r, boolean isLeft) { this.left = l; this.right = r; this.isLeft = isLeft; }
    public static <L, R> Either<L, R> left(L value) { return new Either<>(value, null, true); }
    public static <L, R> Either<L, R> right(R value) { return new Either<>(null, value, false); }
    public Optional<L> left() { return isLeft ? Optional.ofNullable(left) : Optional.empty(); }
    public Optional<R> right() { return isLeft ? Optional.empty() : Optional.ofNullable(right); }
    public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) { return isLeft ? l.apply(left) : r.apply(right); }
    @Override public boolean equals(Object o) { return o instanceof Either<?, ?> e && e.isLeft == isLeft && java.util.Objects.equals(e.left, left) && java.util.Objects.equals(e.right, right); }
    @Override public int hashCode() { return java.util.Objects.hash(isLeft, left, right); }
    @Override public String toString() { return isLeft ? "Left[" + left + "]" : "Right[" + right + "]"; }
}
