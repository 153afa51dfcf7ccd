/*
 * A value that may be absent, for streams that cannot carry null (RxJava 2) and for callers that
 * want orNull. The one class that the code imports under several base packages.
 */
package com.sysator.common.base.util;

import java.util.NoSuchElementException;

public final class Optional<T> {
    /**
     * There is one shared empty instance; the unchecked cast in empty() is harmless because it
     * holds no value of any type.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> absent() {
        return empty();
    }

    public static <T> Optional<T> of(T value) {
        // of refuses null outright, while ofNullable maps null to the shared empty instance.
        if (value == null) {
            throw new NullPointerException("Optional.of(null)");
        }
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? Optional.<T>empty() : new Optional<>(value);
    }

    public boolean isPresent() {
        // Presence means a non-null value, and since the constructor is private, only the empty
        // instance holds null.
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T orNull() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares the held values, so two empties are equal and Optional.of("a") equals
        // Optional.ofNullable("a").
        return other instanceof Optional && java.util.Objects.equals(value, ((Optional<?>) other).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value == null ? "Optional.empty" : "Optional[" + value + "]";
    }
}
