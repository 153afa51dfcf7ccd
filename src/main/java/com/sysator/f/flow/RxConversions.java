/*
 * Bridges streams between RxJava 1 (rx.*) and RxJava 2 (io.reactivex.*) in both directions through
 * RxJavaInterop. The outer static methods are the entry points. Several of them delegate to
 * ConversionHelper, which adds null filtering, buffering or Optional wrapping around the plain
 * bridge.
 */
package com.sysator.f.flow;

import com.sysator.common.base.util.Optional;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.CompletableSource;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.reactivestreams.Publisher;

public final class RxConversions {

    // ------------------------
    // From Rx
    // ------------------------

    public static <T> io.reactivex.Flowable<T> toFlowable(rx.Observable<T> observable) {
        return ConversionHelper.toFlowable(observable);
    }

    public static <T, R> FlowableTransformer<T, R> toFlowableTransformer(rx.Observable.Transformer<T, R> transformer) {
        return RxJavaInterop.toV2Transformer(transformer);
    }

    public static <T> io.reactivex.Flowable<Optional<T>> toOptionalFlowable(rx.Observable<T> observable) {
        // Items pass through RxUtils.toOptionalRx before crossing, so the result is typed as a
        // Flowable of Optional.
        return RxJavaInterop.toV2Flowable(RxUtils.toOptionalRx(observable));
    }

    // ------------------------
    // To Rx
    // ------------------------

    @SuppressWarnings("unchecked")
    public static <T> rx.Single<T> fromSingle(SingleSource<T> single) {
        return RxJavaInterop.toV1Single(single);
    }

    public static <T> rx.Observable<T> fromFlowable(io.reactivex.Flowable<T> flowable) {
        // The casts to Publisher and CompletableSource pick the matching RxJavaInterop overload by
        // the argument's static type.
        return RxJavaInterop.toV1Observable((Publisher<T>) flowable);
    }

    public static <T> rx.Observable<T> fromObservable(Observable<T> observable) {
        return ConversionHelper.fromObservable(observable);
    }

    public static rx.Completable fromCompletable(io.reactivex.Completable completable) {
        return RxJavaInterop.toV1Completable((CompletableSource) completable);
    }

    @SuppressWarnings("unchecked")
    public static <T> Single<T> toRxSingle(rx.Single<T> rxSingle) {
        return RxJavaInterop.toV2Single(rxSingle);
    }

    /**
     * A shared ConversionHelper built in the static block. Every helper method is static, so the
     * instance holds no state.
     */
    public static final ConversionHelper helper;

    @SuppressWarnings("rawtypes")
    public static final class ConversionHelper {

        public static <T> rx.Observable<T> fromObservable(Observable<T> observable) {
            // BUFFER keeps every item the RxJava 1 consumer has not yet requested, so a slow
            // consumer makes the buffer grow without bound.
            io.reactivex.Flowable<T> flowable = observable.toFlowable(BackpressureStrategy.BUFFER);
            return RxJavaInterop.toV1Observable((Publisher<T>) flowable);
        }

        public static rx.Single<Void> fromCompletable(io.reactivex.Completable source) {
            CompletableSource completable = source;
            // Ending with NullMapper makes the single value null, the only value a Void result can
            // carry.
            return RxJavaInterop.toV1Completable(completable).toSingleDefault(Unit.INSTANCE).map(NullMapper.INSTANCE);
        }

        /**
         * Turns a Kotlin function over Optional-wrapped Flowables into an RxJava 1 Transformer.
         * The source is wrapped and bridged to RxJava 2, the function runs, and its output is
         * bridged back and unwrapped with RxUtils.fromOptionalRx.
         */
        public static <T, R> rx.Observable.Transformer<T, R> toFlowableTransformer(Function1<? super io.reactivex.Flowable<Optional<T>>, ? extends io.reactivex.Flowable<Optional<R>>> function) {

            return new rx.Observable.Transformer<T, R>() {

                @SuppressWarnings("unchecked")
                @Override
                public final rx.Observable<R> call(rx.Observable<T> objectObservable) {

                    io.reactivex.Flowable<Optional<T>> optionalFlowable = RxJavaInterop.toV2Flowable(RxUtils.toOptionalRx(objectObservable));
                    io.reactivex.Flowable<Optional<R>> optionalResult = (io.reactivex.Flowable<Optional<R>>) function.invoke(optionalFlowable);
                    return RxUtils.fromOptionalRx(RxJavaInterop.toV1Observable((Publisher<Optional<R>>) optionalResult));
                }
            };
        }

        public static <T> io.reactivex.Flowable<T> toFlowable(rx.Observable<T> source) {
            // drop null values before handing the stream to RxJava 2
            rx.Observable<T> observable = source.filter(NonNullPredicate.INSTANCE);
            // RxJava 2 rejects null items, so without the filter a null from the RxJava 1 source
            // would fail the stream.
            return RxJavaInterop.toV2Flowable(observable);
        }

        private ConversionHelper() {
        }
    }

    static {
        helper = new ConversionHelper();
    }
}
