/*
 * A shared function that turns each value into Flowable.just(value).
 */
package com.sysator.f.flow;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public final class JustPublisher<T> implements Function<T, Publisher<T>> {

    /**
     * One stateless instance serves every T, since apply keeps nothing and only wraps what it
     * gets.
     */
    private static final JustPublisher<Object> INSTANCE = new JustPublisher<>();

    @SuppressWarnings("unchecked")
    public static <T> JustPublisher<T> getInstance() {
        return (JustPublisher<T>) INSTANCE;
    }

    @Override
    public Publisher<T> apply(T value) {
        // Flowable.just rejects null, so a null value throws a NullPointerException.
        return Flowable.just(value);
    }
}
