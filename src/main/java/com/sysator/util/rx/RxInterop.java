/*
 * Converts streams between RxJava 2 and RxJava 1 through rxjava2-interop. RxJava 1 items may be
 * null, so toV2 wraps each one in a ValueHolder.
 */
package com.sysator.util.rx;

import com.sysator.common.base.value.ValueHolder;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.ObservableSource;

public final class RxInterop {

    private RxInterop() {
    }

    /** An RxJava 2 source as an RxJava 1 Observable; only the latest item is kept under backpressure. */
    public static <T> rx.Observable<T> fromFlowable(ObservableSource<T> source) {
        return RxJavaInterop.toV1Observable(source, BackpressureStrategy.LATEST);
    }

    /** An RxJava 1 Observable as an RxJava 2 one, each item (null included) held in a ValueHolder. */
    public static <T> io.reactivex.Observable<ValueHolder<T>> toV2(rx.Observable<T> source) {
        return RxJavaInterop.toV2Observable(source.map(ValueHolder::new));
    }
}
