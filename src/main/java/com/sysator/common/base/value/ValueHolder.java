/*
 * Holds one value, which may be null, so that it can travel through RxJava 2 streams, which refuse
 * null items.
 */
package com.sysator.common.base.value;

public final class ValueHolder<T> {

    private final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
