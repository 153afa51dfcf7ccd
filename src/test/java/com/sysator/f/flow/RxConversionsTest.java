/*
 * Round-trips values between RxJava 1 and RxJava 2 types through RxConversions. It checks how
 * nulls, which RxJava 2 streams cannot carry, are handled in each direction.
 */
package com.sysator.f.flow;

import static org.junit.Assert.assertEquals;

import com.sysator.common.base.util.Optional;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.Arrays;

import org.junit.Test;

public class RxConversionsTest {
    @Test
    public void bridgesBothWaysAndDropsNullsIntoRxJava2() {
        // The null between a and b is dropped rather than failing the v2 stream.
        RxConversions.toFlowable(rx.Observable.just("a", null, "b")).test().assertValues("a", "b");
        RxConversions.toOptionalFlowable(rx.Observable.just("a", null))
                .test().assertValues(Optional.of("a"), Optional.<String>empty());
        assertEquals(Arrays.asList(1, 2), RxConversions.fromFlowable(Flowable.just(1, 2)).toList().toBlocking().single());
        assertEquals(Arrays.asList(3, 4),
                RxConversions.fromObservable(io.reactivex.Observable.just(3, 4)).toList().toBlocking().single());
        RxConversions.toRxSingle(RxConversions.fromSingle(io.reactivex.Single.just(5))).test().assertResult(5);
        // A completed Completable becomes a v1 single whose value is null.
        assertEquals(null, RxConversions.ConversionHelper.fromCompletable(Completable.complete()).toBlocking().value());
        // An error crosses over as an error.
        RxConversions.toFlowable(rx.Observable.error(new IllegalStateException())).test()
                .assertError(IllegalStateException.class);
        // A v2 function over Optionals runs on a v1 stream; nulls go in as empty and come out as null.
        rx.Observable.Transformer<String, Integer> lengths = RxConversions.ConversionHelper.<String, Integer>toFlowableTransformer(
                f -> f.map(o -> Optional.ofNullable(o.isPresent() ? o.get().length() : null)));
        // ab gives Optional of 2 and null gives empty, which comes back out as null, so the list
        // is [2, null].
        assertEquals(Arrays.asList(2, null), rx.Observable.just("ab", null).compose(lengths).toList().toBlocking().single());
    }
}
