/*
 * A shared function that hands each value on as a one-item Flowable observed on the Android main
 * thread, so that what follows runs there.
 */
package com.sysator.f.flow;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public final class MainThreadObserver<T> implements Function<T, Publisher<T>> {

    private static final MainThreadObserver<Object> INSTANCE = new MainThreadObserver<>();

    @SuppressWarnings("unchecked")
    public static <T> MainThreadObserver<T> getInstance() {
        return (MainThreadObserver<T>) INSTANCE;
    }

    @Override
    public Publisher<T> apply(T value) {
        return Flowable.just(value).observeOn(AndroidSchedulers.mainThread());
    }
}
