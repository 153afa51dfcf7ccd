/*
 * RxJava 1 scheduling and small chain helpers: where a chain runs and is observed, restarting on a
 * signal, and falling back with a logged error.
 */
package com.sysator.f.flow;

import com.sysator.util.logging.LoggerFactory;

import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    /** Subscribes on the io scheduler. */
    public static <T> Observable.Transformer<T, T> io() {
        return observable -> observable.subscribeOn(Schedulers.io());
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    /** Observes on the computation scheduler. */
    public static <T> Observable.Transformer<T, T> background() {
        return observable -> observable.observeOn(Schedulers.computation());
    }

    public static <T> Observable.Transformer<T, T> mainThread() {
        return observable -> observable.observeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribes on io and observes on the main thread. */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Applies the transformers in list order. */
    public static <T> Observable.Transformer<T, T> combine(List<? extends Observable.Transformer<T, T>> transformers) {
        return observable -> {
            Observable<T> result = observable;
            for (Observable.Transformer<T, T> transformer : transformers) {
                result = result.compose(transformer);
            }
            return result;
        };
    }

    /** Emits the latest upstream value again on each signal. */
    public static <T> Observable.Transformer<T, T> restartOn(Observable<?> signal) {
        return observable -> Observable.combineLatest(observable, signal.map(s -> Boolean.TRUE).startWith(Boolean.TRUE), (value, s) -> value);
    }

    public static <T> Single.Transformer<T, Void> toVoid() {
        return single -> single.map(value -> null);
    }

    /** Logs the error with the message, then goes on with the fallback. */
    public static <T> Func1<Throwable, Single<T>> withErrorLog(String message, Single<T> fallback) {
        return error -> {
            LoggerFactory.LOGW("RxSchedulers", error, message);
            return fallback;
        };
    }

    /** Resumes a failed Single with what the fallback function gives for the error. */
    public static <T> Single.Transformer<T, T> orDefault(Func1<Throwable, ? extends Single<? extends T>> fallback) {
        return single -> single.onErrorResumeNext(fallback);
    }
}
